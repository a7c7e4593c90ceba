/*
 * Pairs a display label with any value.
 */
package app.storage;

public class LabeledItem {
    public String label;
    public Object value;

    public LabeledItem(String label, Object value) {
        this.value = value;
        this.label = label;
    }

    /**
     * List adapters that render items through toString therefore show only the label, while the
     * value is kept alongside it.
     */
    public String toString() {
        return label;
    }
}
