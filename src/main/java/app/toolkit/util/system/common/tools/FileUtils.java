package app.toolkit.util.system.common.tools;

import java.io.File;
import java.util.List;

public class FileUtils {

    /**
     * Size of the file in the unit given: 1 B, 2 KB, 3 MB, 4 GB. A missing file gives 0.
     */
    public static double getFileSize(String path, int unit) {
        double size = new File(path).length();
        for (int i = 1; i < unit && i < 4; i++) {
            size /= 1024;
        }
        return size;
    }

    public static void deleteFiles(List<File> files) {
        for (File file : files) {
            if (file != null && file.exists()) {
                file.delete();
            }
        }
    }
}
