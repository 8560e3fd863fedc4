// Stand-in of the host game Minecraft (class_2499, NbtList), written for this project.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> elements = new ArrayList<>();

    @Override
    public byte getType() {
        return LIST_TYPE;
    }

    @Override
    public class_2520 get(int index) {
        return this.elements.get(index);
    }

    @Override
    public int size() {
        return this.elements.size();
    }

    @Override
    public class_2520 set(int index, class_2520 element) {
        return this.elements.set(index, element);
    }

    @Override
    public void add(int index, class_2520 element) {
        this.elements.add(index, element);
    }

    @Override
    public class_2520 remove(int index) {
        return this.elements.remove(index);
    }

    public Optional<class_2487> method_10602(int index) {
        if (index >= 0 && index < this.elements.size() && this.elements.get(index) instanceof class_2487 compound) {
            return Optional.of(compound);
        }
        return Optional.empty();
    }
}
