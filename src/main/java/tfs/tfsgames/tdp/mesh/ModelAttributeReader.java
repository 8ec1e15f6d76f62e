/*
 * Load handler that copies the "p" value into the model's title and the "n" value into its label,
 * ignoring other tags.
 */
package tfs.tfsgames.tdp.mesh;

import tfs.tfsgames.tdp.support.ValueHandler;

class ModelAttributeReader extends ValueHandler {
    Model model;

    ModelAttributeReader(final Model e) {
        model = e;
    }

    @Override
    public int handle(String tag, String value) {
        if (tag.equals("p")) {
            model.title = value;
        } else if (tag.equals("n")) {
            model.label = value;
        }
        return 0;
    }
}
