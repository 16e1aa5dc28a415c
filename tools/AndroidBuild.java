/*
 * Build step run by Maven (exec-maven-plugin, the JDK's source launcher): does for this Maven build
 * what the Android Gradle plugin would do with the AAR dependencies.
 *  - merges each AAR's classes.jar (and libs/*.jar) into target/classes;
 *  - extracts each AAR's res/ and rewrites what aapt v1 rejects in aapt2-era resources;
 *  - links the app's res/ with them by aapt v1 into target/app-resources.apk, with R classes for
 *    every AAR package and the extra packages given (the hand-kept R packages are dropped);
 *  - compiles those R classes into target/classes;
 *  - writes com/android/tools/test_config.properties for Robolectric.
 * usage: AndroidBuild <basedir> <targetdir> <app package> <hand-kept R packages> <extra R packages>
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;

/**
 * Runs as one pass that is skipped when a SHA-256 stamp matches the one saved under target/android
 * by the last full run and the Robolectric properties file still exists. The stamp covers the
 * AARs, the app's manifest, res and assets, this source file and the arguments. Otherwise it
 * clears the work directory and unpacks each AAR in sorted order, copying its jars into classes,
 * gathering META-INF/services files in memory and patching its res tree. The static paths are set
 * first by main and read by the helpers, so the helpers need main to have run. aapt then links the
 * resources and writes R sources, which are patched and compiled into classes; the stamp is
 * written last.
 */
public class AndroidBuild {
    /**
     * Set once at the start of main; mergeJar resolves its output against classes, and main keeps
     * all scratch output under work.
     */
    static Path base, target, work, classes;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = Paths.get(args[1]).toAbsolutePath();
        String appPackage = args[2];
        Set<String> handKept = new HashSet<>(Arrays.asList(args[3].split(":")));
        // extra grows below with the packages of the AARs; handKept is only used to filter.
        List<String> extra = new ArrayList<>(Arrays.asList(args[4].split(":")));
        work = target.resolve("android");
        classes = target.resolve("classes");
        Path aarDir = target.resolve("aar-files");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path res = base.resolve("src/main/res");
        Path assets = base.resolve("src/main/assets");
        // Created even when the app has none, because aapt is always given -A and the stamp
        // includes this path.
        Files.createDirectories(assets);
        List<Path> aars;
        try (Stream<Path> s = Files.list(aarDir)) {
            // Sorted so the stamp input and the merge order stay stable; a later AAR's jar entry
            // overwrites an earlier one at the same path.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        // The joined arguments go into the stamp, so a change to the package lists also forces a
        // rebuild.
        String stamp = stamp(aars, manifest, res, assets, base.resolve("tools/AndroidBuild.java"))
                + String.join(",", args);
        Path stampFile = work.resolve("stamp");
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp)
                && Files.exists(classes.resolve("com/android/tools/test_config.properties"))) {
            System.out.println("[android] up to date");
            return;
        }
        // Cleared so extracted AARs and generated R sources from an earlier run cannot reach this
        // link.
        deleteTree(work);
        Files.createDirectories(work);
        Files.createDirectories(classes);

        // Keyed by entry path in a TreeMap, so the service files are written in a stable order
        // once all jars are read.
        Map<String, ByteArrayOutputStream> services = new TreeMap<>();
        List<Path> resDirs = new ArrayList<>();
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path out = work.resolve("aar").resolve(name);
            unzip(aar, out);
            for (Path jar : jarsOf(out)) mergeJar(jar, services);
            Path aarRes = out.resolve("res");
            if (Files.isDirectory(aarRes)) {
                rewriteRes(aarRes);
                resDirs.add(aarRes);
            }
            Path rtxt = out.resolve("R.txt");
            Path man = out.resolve("AndroidManifest.xml");
            // Only AARs with a non-empty R.txt and a manifest get an R class, in the package from
            // the manifest's first package attribute; a package already listed is not added twice.
            if (Files.exists(rtxt) && Files.size(rtxt) > 0 && Files.exists(man)) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(man));
                if (m.find() && !extra.contains(m.group(1))) extra.add(m.group(1));
            }
        }
        // Written after all jars are read, so each services file holds the lines of every AAR, not
        // just those of the last jar.
        for (Map.Entry<String, ByteArrayOutputStream> e : services.entrySet()) {
            Path p = classes.resolve(e.getKey());
            Files.createDirectories(p.getParent());
            Files.write(p, e.getValue().toByteArray());
        }

        Path genR = work.resolve("generated-r");
        Files.createDirectories(genR);
        Path apk = target.resolve("app-resources.apk");
        // --non-constant-id makes the generated id fields non-final, and -m with -J writes each
        // R.java under its package directories in generated-r.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay",
                "--non-constant-id", "--no-version-vectors", "-m", "-M", manifest.toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk"));
        if (Files.isDirectory(res)) cmd.addAll(List.of("-S", res.toString()));
        for (Path d : resDirs) cmd.addAll(List.of("-S", d.toString()));
        cmd.addAll(List.of("-A", assets.toString()));
        // Hand-kept packages and the app package are taken out of --extra-packages; aapt already
        // writes R for the manifest's own package.
        extra.removeAll(handKept);
        extra.remove(appPackage);
        cmd.addAll(List.of("--extra-packages", String.join(":", extra), "-J", genR.toString(),
                "-F", apk.toString(), "--output-text-symbols", work.toString()));
        // inheritIO sends aapt's output to the Maven log; a non-zero exit aborts before the stamp
        // is written.
        Process proc = new ProcessBuilder(cmd).inheritIO().start();
        if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed");

        List<File> rSources = new ArrayList<>();
        try (Stream<Path> s = Files.walk(genR)) {
            for (Path p : s.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList())) {
                String pkg = genR.relativize(p.getParent()).toString().replace(File.separatorChar, '.');
                // Skipped, so the compiled output holds no R class for a hand-kept package.
                if (handKept.contains(pkg)) continue;
                String src = Files.readString(p);
                // androidx.core reads ColorStateListItem_android_lStar: android:lStar (API 31) was
                // dropped from the styleable for aapt v1, so that index points at its own lStar.
                Matcher m = Pattern.compile("public static (final )?int ColorStateListItem_lStar\\s*=\\s*(\\d+);").matcher(src);
                // Example: a source with ColorStateListItem_lStar=3 gets the line
                // ColorStateListItem_android_lStar=3 inserted right after it; group 2 carries the
                // index, and the alias is not added if it already exists.
                if (m.find() && !src.contains("ColorStateListItem_android_lStar")) {
                    src = src.replace(m.group(), m.group() + "\n        public static int ColorStateListItem_android_lStar=" + m.group(2) + ";");
                    Files.writeString(p, src);
                }
                rSources.add(p.toFile());
            }
        }
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
            // -implicit:none stops javac from writing class files for sources it finds on its own,
            // so only the R classes land in classes.
            List<String> opts = List.of("--release", "17", "-nowarn", "-d", classes.toString(), "-implicit:none");
            if (!javac.getTask(null, fm, null, opts, null, fm.getJavaFileObjectsFromFiles(rSources)).call())
                throw new IllegalStateException("R compilation failed");
        }

        Path cfg = classes.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        // Robolectric reads these: the linked apk, the manifest and assets paths as given, and the
        // app package as the custom package.
        Files.writeString(cfg, "android_resource_apk=" + apk + "\nandroid_merged_manifest=" + manifest
                + "\nandroid_merged_assets=" + assets + "\nandroid_custom_package=" + appPackage + "\n");
        // Written last, so a failure above leaves the old stamp or none, and the next run does the
        // full build.
        Files.writeString(stampFile, stamp);
        System.out.println("[android] " + aars.size() + " AARs merged, resources linked: " + apk);
    }

    /**
     * Digests each path with its size and modification time, not its contents, so touching a file
     * forces a rebuild. Missing paths are skipped, and files under a directory are sorted so the
     * walk order cannot change the result.
     */
    static String stamp(List<Path> aars, Path... more) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        List<Path> all = new ArrayList<>(aars);
        for (Path p : more) {
            if (!Files.exists(p)) continue;
            try (Stream<Path> s = Files.walk(p)) {
                s.filter(Files::isRegularFile).sorted().forEach(all::add);
            }
        }
        for (Path p : all) {
            md.update((p + ":" + Files.size(p) + ":" + Files.getLastModifiedTime(p).toMillis() + "\n").getBytes());
        }
        return HexFormat.of().formatHex(md.digest());
    }

    /**
     * Puts classes.jar first and then the libs jars in name order; mergeJar copies them in this
     * order, so a later jar wins on a duplicate entry.
     */
    static List<Path> jarsOf(Path aarOut) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(aarOut.resolve("classes.jar"))) jars.add(aarOut.resolve("classes.jar"));
        Path libs = aarOut.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (Stream<Path> s = Files.list(libs)) {
                s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
            }
        }
        return jars;
    }

    static void unzip(Path zip, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // An entry whose normalized path leaves out, such as ../x, is skipped and not
                // written.
                Path p = out.resolve(e.getName()).normalize();
                if (!p.startsWith(out)) continue;
                if (e.isDirectory()) { Files.createDirectories(p); continue; }
                Files.createDirectories(p.getParent());
                Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Manifests and signature files are dropped, so the merged directory holds no single jar's
     * manifest. Each services file is appended, followed by a newline, so the lines of two jars do
     * not run together.
     */
    static void mergeJar(Path jar, Map<String, ByteArrayOutputStream> services) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF")
                        || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
                if (n.startsWith("META-INF/services/")) {
                    ByteArrayOutputStream b = services.computeIfAbsent(n, k -> new ByteArrayOutputStream());
                    in.transferTo(b);
                    b.write('\n');
                    continue;
                }
                Path p = classes.resolve(n).normalize();
                if (!p.startsWith(classes)) continue;
                Files.createDirectories(p.getParent());
                Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Rewrites what aapt v1 rejects in an AAR's aapt2-era resources. */
    static void rewriteRes(Path res) throws IOException {
        // Works in two passes. The first deletes directories qualified -v30 or higher and gathers
        // macros from the values directories. The second rewrites every remaining directory, so a
        // macro resolves in any directory.
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) {
            dirs = s.filter(Files::isDirectory).collect(Collectors.toList());
        }
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>");
        for (Path d : dirs) {
            Matcher v = Pattern.compile("-v(\\d+)(-|$)").matcher(d.getFileName().toString());
            // Example: values-v31 and drawable-v30 are deleted; values-v21 is kept.
            if (v.find() && Integer.parseInt(v.group(1)) >= 30) { deleteTree(d); continue; }
            if (!d.getFileName().toString().startsWith("values")) continue;
            for (Path f : xmlFiles(d)) {
                Matcher m = macro.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
        for (Path d : dirs) {
            // dirs still lists the directories deleted in the first pass, so they are skipped
            // here.
            if (!Files.isDirectory(d)) continue;
            boolean values = d.getFileName().toString().startsWith("values");
            for (Path f : xmlFiles(d)) {
                String s = Files.readString(f), o = s;
                // A reference is replaced only when it is a whole quoted value or a whole element
                // text; e.g. if m_a is 12sp, >@macro/m_a< becomes >12sp<.
                for (Map.Entry<String, String> e : macros.entrySet())
                    s = s.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"")
                         .replace(">@macro/" + e.getKey() + "<", ">" + e.getValue() + "<");
                if (values) {
                    // In values files the macro definitions are removed, id elements become item
                    // type="id", and dimens whose text ends in % become fraction items.
                    s = macro.matcher(s).replaceAll("");
                    s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                    s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>",
                            "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                    s = rewriteStyleables(s);
                } else {
                    // Outside values, @id references become @+id, so each id exists even if no
                    // values file declares it.
                    s = s.replace("\"@id/", "\"@+id/");
                }
                // Only changed files are written back.
                if (!s.equals(o)) Files.writeString(f, s);
            }
        }
    }

    /**
     * For each declare-styleable, a name already seen in the same styleable and android:lStar are
     * removed, and other android: attrs lose their format attribute; text outside styleables is
     * copied unchanged.
     */
    static String rewriteStyleables(String s) {
        Matcher m = Pattern.compile("(?s)<declare-styleable\\b[^>]*>(.*?)</declare-styleable>").matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String body = m.group(1);
            Set<String> seen = new HashSet<>();
            Matcher a = Pattern.compile("(?s)<attr\\b[^>]*?\\bname=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)").matcher(body);
            StringBuilder nb = new StringBuilder();
            while (a.find()) {
                String name = a.group(1), attr = a.group();
                // Example: of two attr name="x" entries only the first stays; attr
                // name="android:textColor" format="color" becomes attr name="android:textColor".
                if (!seen.add(name) || name.equals("android:lStar")) attr = "";
                else if (name.startsWith("android:")) attr = attr.replaceAll("\\s+format=\"[^\"]*\"", "");
                a.appendReplacement(nb, Matcher.quoteReplacement(attr));
            }
            a.appendTail(nb);
            // The new body replaces the old one inside the whole match, which keeps the tags;
            // quoteReplacement stops a $ or backslash in the XML from being read as a group
            // reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(m.group().replace(body, nb.toString())));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Only direct children ending in .xml are returned; subdirectories are not searched.
     */
    static List<Path> xmlFiles(Path d) throws IOException {
        try (Stream<Path> s = Files.list(d)) {
            return s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
    }

    /**
     * Does nothing when the path is absent; a reverse sort deletes children before their parents.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }
}
