package app.base.network.http.builder;

import java.io.File;

public class FileBuilder {

    /**
     * One multipart file part: form field name, file name sent to the server, and the file.
     */
    public static class FileInput {
        public String name;
        public String filename;
        public File file;

        public FileInput(String name, String filename, File file) {
            this.name = name;
            this.filename = filename;
            this.file = file;
        }
    }
}
