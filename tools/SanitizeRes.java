/*
 * Edits Android resource XML in place, taking each argument that is a directory as a res folder
 * and visiting its child folders once. Folders with a version qualifier above 29 are deleted
 * whole. In the rest, each .xml file is read as UTF-8. Files in folders whose names start with
 * values go through values(), and the others get the @id rewrite. All of these files then have
 * lStar removed and are written back only if their text changed.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Tidies AAR res/ folders (written for aapt2) in place so that Debian's aapt v1 reads them:
 * {@code <id name=x/>} becomes {@code <item type="id" name=x/>}; {@code format} is dropped on {@code android:} attrs in a
 * declare-styleable, and an attr named twice in one styleable is dropped; {@code "@id/} becomes {@code "@+id/} outside
 * values/; folders for API levels past 29 and {@code android:lStar} are removed.
 */
public class SanitizeRes {
    static final Pattern ID = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    static final Pattern ID_BODY = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>");
    static final Pattern STYLEABLE = Pattern.compile("(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL);
    static final Pattern ATTR = Pattern.compile("<attr\\s[^>]*?name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL);
    static final Pattern ANDROID_FORMAT = Pattern.compile("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"|(<attr)\\s+format=\"[^\"]*\"(\\s+name=\"android:[^\"]+\")");
    static final Pattern API = Pattern.compile("-v(\\d+)(?:-|$)");

    public static void main(String[] args) throws IOException {
        for (String a : args) {
            Path res = Paths.get(a);
            if (!Files.isDirectory(res)) continue;
            try (Stream<Path> dirs = Files.list(res)) {
                // The listing is collected first, so folders are deleted only after it has been
                // fully read.
                for (Path dir : dirs.collect(Collectors.toList())) {
                    Matcher m = API.matcher(dir.getFileName().toString());
                    // For example, drawable-v31 and values-night-v30 are deleted, while values-v29
                    // and layout-v21 stay.
                    if (m.find() && Integer.parseInt(m.group(1)) > 29) {
                        delete(dir);
                        continue;
                    }
                    boolean values = dir.getFileName().toString().startsWith("values");
                    try (Stream<Path> files = Files.list(dir)) {
                        for (Path f : files.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                            String s = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
                            String t = values ? values(s) : s.replace("\"@id/", "\"@+id/");
                            t = t.replaceAll("\\s+android:lStar=\"[^\"]*\"", "").replaceAll("<item name=\"android:lStar\"[^<]*</item>", "");
                            // Files whose text is unchanged are not rewritten on disk.
                            if (!t.equals(s)) Files.write(f, t.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                }
            }
        }
    }

    static String values(String s) {
        s = ID.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
        s = ID_BODY.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
        Matcher m = STYLEABLE.matcher(s);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            // Either order of name and format is matched, and the group from the alternative that
            // did not match adds nothing, so <attr name="android:textColor" format="color"/>
            // becomes <attr name="android:textColor"/>.
            String body = ANDROID_FORMAT.matcher(m.group(2)).replaceAll("$1$2$3");
            Matcher am = ATTR.matcher(body);
            Set<String> seen = new HashSet<>();
            StringBuffer bb = new StringBuffer();
            while (am.find()) am.appendReplacement(bb, Matcher.quoteReplacement(seen.add(am.group(1)) ? am.group() : ""));
            am.appendTail(bb);
            m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + bb + m.group(3)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    static void delete(Path p) throws IOException {
        try (Stream<Path> w = Files.walk(p)) {
            // Reverse path order puts each entry before its parent folder, so folders are already
            // empty when they are deleted.
            for (Path q : w.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }
}
