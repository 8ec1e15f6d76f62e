/*
 * Concrete grid cell type that adds nothing to the fields it inherits.
 */
package tfs.tfsgames.tdp.geometry;

public class GridCell extends GridCellBase{

}
