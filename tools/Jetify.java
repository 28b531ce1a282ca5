// Maps the old support-library class names in an AAR's classes.jar to their AndroidX names
// (what the Android Gradle plugin's jetifier does), for the few that served AARs still use.
// Usage: java -cp asm.jar:asm-commons.jar tools/Jetify.java <jar> (rewritten in place)
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * Reads the jar one entry at a time, passes each .class entry through ASM's ClassRemapper using
 * the prefix table, copies every other entry's bytes unchanged, and builds the new archive in
 * memory before it replaces the original file.
 */
public class Jetify {
    /**
     * The first prefix that matches wins, so specific names must come before broader prefixes: if
     * "android/support/v4/view/" came first, ViewPager would become androidx/core/view/ViewPager.
     * Prefixes without a trailing slash also catch longer names, so FragmentActivity becomes
     * androidx/fragment/app/FragmentActivity.
     */
    static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"},
        {"android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"},
        {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
        {"android/support/v4/view/animation/", "androidx/interpolator/view/animation/"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v4/widget/", "androidx/core/widget/"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
    };

    /**
     * The jar path must be given as the first argument; with no arguments, args[0] throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) throws IOException {
        Path jar = Paths.get(args[0]);
        Remapper remapper = new Remapper() {
            @Override public String map(String name) {
                // The unmatched remainder is kept, so android/support/v4/widget/DrawerLayout
                // becomes androidx/core/widget/DrawerLayout; names with no matching prefix are
                // returned unchanged.
                for (String[] m : MAP) if (name.startsWith(m[0])) return m[1] + name.substring(m[0].length());
                return name;
            }
        };
        // The output goes to memory rather than straight to the jar, because the jar is still open
        // for reading until the loop ends.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar));
             ZipOutputStream zout = new ZipOutputStream(out)) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    ClassReader reader = new ClassReader(data);
                    // With flags 0, the existing max stack, max locals and stack map frames are
                    // carried over with renamed types instead of being recomputed, so ASM never
                    // needs to load classes to find common supertypes.
                    ClassWriter writer = new ClassWriter(0);
                    reader.accept(new ClassRemapper(writer, remapper), 0);
                    data = writer.toByteArray();
                }
                // Only the name is copied, so each entry gets a fresh timestamp and default
                // compression.
                zout.putNextEntry(new ZipEntry(e.getName()));
                zout.write(data);
                zout.closeEntry();
            }
        }
        // This write sits after the try block because closing the ZipOutputStream is what writes
        // the central directory; writing earlier would give an incomplete archive.
        Files.write(jar, out.toByteArray());
    }
}
