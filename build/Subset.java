// Run by exec-maven-plugin in generate-sources as: java build/Subset.java <src> <dest> <excludes dir>
// Copies the source tree into the one source root the compilers see, leaving out every path named in
// the exclude lists (one path or folder/ a line, relative to src; '#' starts a comment).
// A file joins the build by leaving its list.
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

public class Subset {
    public static void main(String[] args) throws IOException {
        Path src = Paths.get(args[0]), dest = Paths.get(args[1]), lists = Paths.get(args[2]);
        Set<String> excluded = new HashSet<>();
        if (Files.isDirectory(lists)) {
            try (Stream<Path> s = Files.list(lists)) {
                for (Path list : s.filter(p -> p.toString().endsWith(".txt")).collect(Collectors.toList())) {
                    for (String line : Files.readAllLines(list)) {
                        String t = line.replaceAll("#.*", "").trim();
                        if (!t.isEmpty()) excluded.add(t);
                    }
                }
            }
        }
        int copied = 0, left = 0;
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = src.relativize(f).toString().replace('\\', '/');
                if (isExcluded(rel, excluded)) { left++; continue; }
                Path t = dest.resolve(rel);
                Files.createDirectories(t.getParent());
                Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
                copied++;
            }
        }
        System.out.println("[subset] " + copied + " files in the build, " + left + " left out");
    }

    static boolean isExcluded(String rel, Set<String> excluded) {
        if (excluded.contains(rel)) return true;
        for (int i = rel.indexOf('/'); i >= 0; i = rel.indexOf('/', i + 1))
            if (excluded.contains(rel.substring(0, i + 1))) return true;
        return false;
    }
}
