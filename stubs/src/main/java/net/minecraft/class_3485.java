// Stand-in for Minecraft's StructureTemplateManager (class_3485): templates by id, read from the data packs'
// structure/<path>.nbt files (gzipped NBT: size, palette, blocks) or created blank.
package net.minecraft;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.zip.GZIPInputStream;

public class class_3485 {
    private final Map<class_2960, class_3499> templates = new HashMap<>();

    public class_3499 method_15091(class_2960 id) {
        return method_15094(id).orElseGet(() -> {
            class_3499 blank = new class_3499();
            templates.put(id, blank);
            return blank;
        });
    }

    public Optional<class_3499> method_15094(class_2960 id) {
        if (templates.containsKey(id)) return Optional.of(templates.get(id));
        // Only the classpath is searched here, unlike Minecraft, which also looks in the world's
        // generated structures folder before the data packs.
        String path = "data/" + id.method_12836() + "/structure/" + id.method_12832() + ".nbt";
        try (InputStream in = class_3485.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return Optional.empty();
            DataInputStream data = new DataInputStream(new GZIPInputStream(in));
            data.readByte();
            data.readUTF();
            class_3499 template = read(readPayload(data, 10));
            templates.put(id, template);
            return Optional.of(template);
        } catch (IOException e) {
            throw new UncheckedIOException("Could not read structure " + id, e);
        }
    }

    @SuppressWarnings("unchecked")
    private static class_3499 read(Object root) {
        Map<String, Object> nbt = (Map<String, Object>) root;
        List<Object> size = (List<Object>) nbt.get("size");
        class_2382 templateSize = new class_2382((Integer) size.get(0), (Integer) size.get(1), (Integer) size.get(2));
        List<class_2680> palette = new ArrayList<>();
        for (Object entry : (List<Object>) nbt.get("palette")) {
            // Each palette entry's Properties are dropped here, so every block takes its default
            // state, unlike Minecraft, which applies the stored properties.
            class_2248 block = class_7923.field_41175.method_10223(class_2960.method_60654((String) ((Map<String, Object>) entry).get("Name")));
            palette.add((block != null ? block : class_2246.field_10124).method_9564());
        }
        List<class_3499.class_3501> blocks = new ArrayList<>();
        for (Object entry : (List<Object>) nbt.get("blocks")) {
            Map<String, Object> block = (Map<String, Object>) entry;
            List<Object> pos = (List<Object>) block.get("pos");
            // Each block's own data is set to null here, and the file's entities, its multiple
            // palettes and its data version are not read, unlike Minecraft, which reads them all.
            blocks.add(new class_3499.class_3501(new class_2338((Integer) pos.get(0), (Integer) pos.get(1), (Integer) pos.get(2)),
                    palette.get((Integer) block.get("state")), null));
        }
        class_3499 template = new class_3499();
        template.load(templateSize, blocks);
        return template;
    }

    /** One NBT payload as Java values: numbers, strings, lists and maps. */
    private static Object readPayload(DataInputStream in, int type) throws IOException {
        switch (type) {
            case 1: return in.readByte();
            case 2: return in.readShort();
            case 3: return in.readInt();
            case 4: return in.readLong();
            case 5: return in.readFloat();
            case 6: return in.readDouble();
            case 7: { byte[] bytes = new byte[in.readInt()]; in.readFully(bytes); return bytes; }
            case 8: return in.readUTF();
            case 9: {
                int elementType = in.readByte();
                int length = in.readInt();
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < length; i++) list.add(readPayload(in, elementType));
                return list;
            }
            case 10: {
                Map<String, Object> compound = new HashMap<>();
                for (int tag; (tag = in.readByte()) != 0; ) compound.put(in.readUTF(), readPayload(in, tag));
                return compound;
            }
            case 11: { int[] ints = new int[in.readInt()]; for (int i = 0; i < ints.length; i++) ints[i] = in.readInt(); return ints; }
            case 12: { long[] longs = new long[in.readInt()]; for (int i = 0; i < longs.length; i++) longs[i] = in.readLong(); return longs; }
            default: throw new IOException("Unknown NBT tag type " + type);
        }
    }
}
