/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package tfs.tfsgames.tdp.assets;

public class MapStub {

}
