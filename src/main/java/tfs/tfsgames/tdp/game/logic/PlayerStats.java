/*
 * Tracks the player's gold and lives, saves and loads them as two ints in a fixed order, and
 * charges item prices against gold.
 */
package tfs.tfsgames.tdp.game.logic;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import tfs.tfsgames.tdp.game.data.ItemEntry;

public class PlayerStats {
    public int gold = 1000;

    public int lives = 15;
    public int limit = 8000;

    public void addGold(int s) {
        gold += s;

    }

    /**
     * A read failure is printed and swallowed; if the second read fails, gold already holds the
     * new value while lives keeps the old one. limit is never stored.
     */
    public void load(DataInputStream in) {
        try {
            gold = in.readInt();
            lives = in.readInt();

        } catch (Exception e) {
            System.out.println(e);
        }
    }

    public void save(DataOutputStream out) {
        try {
            out.writeInt(gold);
            out.writeInt(lives);

        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * With gold 1000, a price of 300 leaves 700 and returns true; a price of 1200 returns false
     * and leaves gold unchanged.
     */
    public boolean trySpend(ItemEntry cost) {
        if (gold < cost.data.price) {
            return false;
        }
        gold = gold - cost.data.price;
        return true;
    }
}
