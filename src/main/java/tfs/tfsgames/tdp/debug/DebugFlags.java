/*
 * Holds global debug switches and hit and miss counters as static fields; pause and resume toggle
 * paused, and resetCounters zeroes both counters.
 */
package tfs.tfsgames.tdp.debug;

public class DebugFlags {
    static int hitCount = 0;
    static int missCount = 0;
    static boolean paused = false;


    private static int lastIndex = -1;






    public static boolean debugDraw = false;
    public static boolean enabled = true;



    public static void pause(){
        paused =true;
    }
    public static void resume(){
        paused =false;
    }
    public static void resetCounters() {
        hitCount = 0;
        missCount = 0;
    }




}
