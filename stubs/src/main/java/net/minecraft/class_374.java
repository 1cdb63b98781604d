// Stand-in for Minecraft's toast manager: keeps and prints each toast shown.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_374 {

    public final List<String> shown = new ArrayList<>();

    public void show(String toast) {
        shown.add(toast);
        System.out.println("toast: " + toast);
    }
}
