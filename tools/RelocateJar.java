/*
 * Copies a jar entry by entry, moving classes to new package prefixes. One remapper, built from
 * the from=to pairs, does three jobs: ASM rewrites every type reference inside each class, the
 * same mapping renames the class entry, and it renames service files whose contents are also
 * rewritten in dotted form. Other entries keep their names and bytes.
 */
import java.io.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * Copies a jar, mapping org/jetbrains/kotlin/com/intellij/ to com/intellij/ in its classes and service files, or the
 * packages given as from=to after the two jar names.
 */
public class RelocateJar {
    static final String FROM = "org/jetbrains/kotlin/com/intellij/", TO = "com/intellij/";

    public static void main(String[] args) throws IOException {
        // Arguments after the input and output jar names are the pairs, and each must contain '='
        // for the substring calls below to work.
        String[] pairs = args.length > 2 ? java.util.Arrays.copyOfRange(args, 2, args.length) : new String[]{FROM + "=" + TO};
        Remapper remapper = new Remapper() {
            @Override public String map(String name) {
                for (String pair : pairs) {
                    String from = pair.substring(0, pair.indexOf('='));
                    // The first pair whose prefix matches wins, so
                    // org/jetbrains/kotlin/com/intellij/psi/PsiFile becomes
                    // com/intellij/psi/PsiFile.
                    if (name.startsWith(from)) return pair.substring(from.length() + 1) + name.substring(from.length());
                }
                return name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                String name = e.getName();
                if (name.endsWith(".class")) {
                    ClassReader reader = new ClassReader(data);
                    // Flags 0 carries the max stack values and frames over from the input instead
                    // of recomputing them.
                    ClassWriter writer = new ClassWriter(0);
                    reader.accept(new ClassRemapper(writer, remapper), 0);
                    data = writer.toByteArray();
                    // Drops the six-character .class suffix so the entry path maps like an
                    // internal class name.
                    name = remapper.map(name.substring(0, name.length() - 6)) + ".class";
                } else if (name.startsWith("META-INF/services/")) {
                    String text = new String(data, "UTF-8");
                    for (String pair : pairs) {
                        int eq = pair.indexOf('=');
                        text = text.replace(pair.substring(0, eq).replace('/', '.'), pair.substring(eq + 1).replace('/', '.'));
                    }
                    data = text.getBytes("UTF-8");
                    // A service file is named after a dotted interface name, so the name is turned
                    // into slash form to be mapped and then back into dots.
                    name = "META-INF/services/" + remapper.map(name.substring("META-INF/services/".length()).replace('.', '/')).replace('/', '.');
                }
                out.putNextEntry(new ZipEntry(name));
                out.write(data);
                out.closeEntry();
            }
        }
    }
}
