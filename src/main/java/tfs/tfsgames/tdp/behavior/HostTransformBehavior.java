package tfs.tfsgames.tdp.behavior;

import tfs.tfsgames.tdp.geometry.Frame;
import tfs.tfsgames.tdp.geometry.Matrices;
import tfs.tfsgames.tdp.render.scene.Updatable;
import tfs.tfsgames.tdp.render.api.Stageable;

/**
 * Composes an equipment piece's matrix with its duplicate's matrix, and mirrors the duplicate's
 * quarter rotation onto the host.
 */
public class HostTransformBehavior implements Updatable {

    public Stageable host;
    
    // for equipment pieces that have a parent frame,
    // this is where the offset from the host to the frame is stored
    
    private float[] parentMatrix;
    
    public HostTransformBehavior(Stageable h) {
        
        setHost(h);
    }

    @Override
    public void refresh() {

        float[] duplicateMatrix = host.duplicate().getBones();

        // host.getBones() is also the output of the multiplies below. Its old values are copied
        // first so no operand is read while it is being overwritten.
        float[] oldHostMatrix = new float[16];
        
        System.arraycopy(host.getBones(), 0, oldHostMatrix, 0, 16);
        if(parentMatrix != null) {

            float[] parentTimesHost = new float[16];
            
            // With a parent frame: host = duplicate × (parentMatrix × old host).
            Matrices.multiply(parentTimesHost, 0, parentMatrix, 0, oldHostMatrix, 0);
            
            Matrices.multiplyCopies(host.getBones(), duplicateMatrix, parentTimesHost);
        }
        else {

            // Without a parent frame: host = duplicate × old host.
            Matrices.multiply(host.getBones(), 0, duplicateMatrix, 0, oldHostMatrix, 0);
        }
    }
    
    /** 
     * the purpose of this is to take the quarter rotation thing that the
     * parent does and transfer that state to the host
     */
    @Override
    public void tick(long timestep) {
        
        // match the parent's rotation
        if(host.duplicate().getRotation() == 1) {

            // Only rotation value 1 is mirrored. Any other value leaves the host unchanged.
            host.setRotation(1);
        }
    }
    
    public void setHost(Stageable h) {

        host = h;
        
        // for equipment pieces tied to a frame, the parentMatrix needs to
        // be copied and saved here
        if(host.getModel().hasFrame) {
            
            // For models without a frame parentMatrix stays null, which selects the plain branch
            // in refresh.
            parentMatrix = Frame.relativeMatrix(
                    host.duplicate().getModel().frame,
                    host.getModel().frame);
        }
    }
}
