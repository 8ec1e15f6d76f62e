/*
 * Adds nothing beyond getName, which it inherits from Named.
 */
package tfs.tfsgames.tdp.render.api;

public interface Labeled extends Named
{}
