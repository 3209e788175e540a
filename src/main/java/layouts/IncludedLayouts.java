package layouts;

/** The included layouts of a binding layout: per parent slot, their slots, layout ids and names. */
public class IncludedLayouts {
    public final String[][] layouts;
    public final int[][] indexes;
    public final int[][] layoutIds;

    public IncludedLayouts(int bindingCount) {
        layouts = new String[bindingCount][];
        indexes = new int[bindingCount][];
        layoutIds = new int[bindingCount][];
    }

    public void setIncludes(int parentIndex, int[] indexes, int[] layoutIds, String[] layouts) {
        this.layouts[parentIndex] = layouts;
        this.indexes[parentIndex] = indexes;
        this.layoutIds[parentIndex] = layoutIds;
    }
}
