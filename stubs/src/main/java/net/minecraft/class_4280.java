// Stand-in for Minecraft's list of selectable rows.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_4280<E extends class_4280.class_4281<E>> implements class_364, class_4068, class_6379 {

    private final List<E> rows = new ArrayList<>();
    private final int width;
    private final int y;
    private final int itemHeight;
    private final int headerHeight;
    private int x;
    private E selected;

    /**
     * The client and height are not kept and there is no scrolling, so every row is drawn and
     * clickable; Minecraft's list shows only the rows that fit its height.
     */
    public class_4280(class_310 client, int width, int height, int y, int itemHeight, int headerHeight) {
        this.width = width;
        this.y = y;
        this.itemHeight = itemHeight;
        this.headerHeight = headerHeight;
    }

    public void method_46421(int x) { this.x = x; }
    public void method_25321(E row) { rows.add(row); }
    public void method_25313(E row) { selected = row; }
    public E method_25336() { return selected; }
    public void method_64847(int index) { method_25313(rows.get(index)); }
    public List<E> method_25396() { return rows; }

    /**
     * The row under the mouse gets the click; when it takes it, that row is selected.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int index = (int) Math.floor((mouseY - y - headerHeight) / itemHeight);
        if (mouseX < x || mouseX >= x + width || index < 0 || index >= rows.size()) return false;
        E row = rows.get(index);
        if (!row.method_25402(mouseX, mouseY, button)) return false;
        method_25313(row);
        return true;
    }

    /**
     * Clicks the middle of row index, as the console's row command does.
     */
    public boolean clickRow(int index) {
        return method_25402(x + width / 2.0, y + headerHeight + (index + 0.5) * itemHeight, 0);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        for (int i = 0; i < rows.size(); i++) {
            graphics.line("row " + i + (rows.get(i) == selected ? " (selected)" : ""));
            // Every row is drawn with hovered false, where Minecraft passes whether the mouse is
            // over it.
            rows.get(i).method_25343(graphics, i, y + headerHeight + i * itemHeight, x, width, itemHeight - 4, mouseX, mouseY, false, delta);
        }
    }

    public abstract static class class_4281<E> implements class_364 {

        public abstract void method_25343(class_332 graphics, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta);

        public abstract class_2561 method_37006();
    }
}
