/*
 * Rewrites compiled classes in place so that every type reference under an old support-library
 * prefix names its AndroidX or Material class instead. main walks each package directory given
 * after the classes directory. It reads each .class file with ASM, passes it through a
 * ClassRemapper driven by the prefix table, and writes the result back over the same file. The
 * table is read only through the anonymous Remapper, which swaps the longest matching prefix and
 * keeps the rest of the name.
 */
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Build step: the served SmartRefreshLayout classes were compiled against the old Android support
 * library; this points their references at the AndroidX classes (what Android's jetifier does).
 * usage: java -cp asm.jar:asm-commons.jar Jetify.java <classes dir> <package dir>...
 */
public class Jetify {
    /**
     * Keys are internal names with slashes, and one key can begin another: the ViewPager key
     * begins with the v4 view key.
     */
    static final Map<String, String> PREFIXES = Map.of(
            "android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager",
            "android/support/v4/view/", "androidx/core/view/",
            "android/support/v4/widget/", "androidx/core/widget/",
            "android/support/v4/content/", "androidx/core/content/",
            "android/support/v4/app/", "androidx/fragment/app/",
            "android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView",
            "android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout",
            "android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout",
            "android/support/annotation/", "androidx/annotation/");

    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                String best = null;
                for (String p : PREFIXES.keySet()) {
                    // Map.of has no fixed iteration order, so the longest key wins rather than the
                    // first one found. For example,
                    // android/support/v4/view/ViewPager$OnPageChangeListener matches both view
                    // keys and becomes androidx/viewpager/widget/ViewPager$OnPageChangeListener.
                    if (name.startsWith(p) && (best == null || p.length() > best.length())) best = p;
                }
                return best == null ? name : PREFIXES.get(best) + name.substring(best.length());
            }
        };
        for (int i = 1; i < args.length; i++) {
            try (Stream<Path> files = Files.walk(Path.of(args[0], args[i]))) {
                // The cast turns the stream into an Iterable, so the loop body may throw the
                // checked IOException of readAllBytes and write.
                for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                    ClassReader reader = new ClassReader(Files.readAllBytes(f));
                    // Flag 0 recomputes nothing; frames and stack sizes pass through from the
                    // reader as they were.
                    ClassWriter writer = new ClassWriter(0);
                    reader.accept(new ClassRemapper(writer, remapper), 0);
                    Files.write(f, writer.toByteArray());
                }
            }
        }
    }
}
