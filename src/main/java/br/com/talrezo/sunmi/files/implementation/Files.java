/*
 * Offers file access by status code for the app's private files and for bundled assets: reads and
 * writes at a byte offset through RandomAccessFile, size queries and deletion. Errors come back as
 * negative return codes instead of exceptions: -8 for a negative offset, -212 where the file is
 * treated as absent, and -205 when a read or write call throws. Asset reads go through
 * copyFilefromAssetsToInternalStorage, which copies an asset into the cache directory so it can be
 * opened for random access. Later calls reuse that copy.
 */
package br.com.talrezo.sunmi.files.implementation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

@SuppressLint("DefaultLocale")
public class Files {
    private Context mContexto;
    private static String TAG = "Files";

    public Files(Context context) {
        mContexto = context;
    }

    private void fechaArquivo(Closeable fil) throws IOException {
        fil.close();
    }

    private File obtemStreamArquivo(String nomeArquivo) {
        return mContexto.getFileStreamPath(nomeArquivo);
    }

    /**
     * Opens the named private file in the given mode ("r" or "rw") and positions it at offset
     * before returning; the caller owns the handle and must close it.
     */
    private RandomAccessFile openFile(String nomeArquivo, String leituraOuGravacao, long offset) throws IOException {
        RandomAccessFile fil = new RandomAccessFile(obtemStreamArquivo(nomeArquivo), leituraOuGravacao);
        fil.seek(offset);
        return fil;
    }

    /**
     * The boolean from deleteFile is not checked, so 0 comes back whether or not a file existed;
     * -212 appears only if the call throws.
     */
    public int fileDel(String nomeArquivo) {
        try {
            mContexto.deleteFile(nomeArquivo);
        } catch (Exception e) {
            return -212;
        }
        return 0;
    }

    /**
     * A missing file has length 0 under File.length(), so absent and empty files both report 0;
     * any throwable maps to -212.
     */
    public long fileSize(String nomeArquivo) {
        try {
            File arquivo = obtemStreamArquivo(nomeArquivo);
            if (arquivo == null) {
                return 0L;
            } else {
                return (arquivo.getAbsoluteFile().length());
            }
        } catch (Throwable unused) {
            return -212L;
        }
    }

    public int fileReadEx(String nomeArquivo, long offset, int length, byte[] data) {
        if (offset < 0) {
            return -8; // Argumentos inválidos
        }
        // Rejects empty or absent files and offsets at or past the end, e.g. a 100-byte file with
        // offset 100 gives -212; fileSize's own -212 error also fails the first test.
        if (fileSize(nomeArquivo) <= 0 || offset >= fileSize(nomeArquivo)) {
            return -212; // Arquivo não existe
        }

        int leitura;

        try (RandomAccessFile fil = openFile(nomeArquivo, "r", offset)) {
            // Returns the bytes actually read, which may be fewer than length: with a 100-byte
            // file, offset 90 and length 20, the result is 10.
            leitura = fil.read(data, 0, length);
        } catch (IOException e) {
            e.printStackTrace();
            return -205; // Erro ao ler o arquivo
        }
        return leitura;
    }

    public int fileWriteEx(String nomeArquivo, long offset, int length, byte[] data) {
        if (offset < 0) {
            return -8; // Argumentos inválidos
        }

        // Mode "rw" creates the file when absent, and an offset past the end grows the file before
        // writing; success returns 0, not the byte count.
        try (RandomAccessFile fil = openFile(nomeArquivo, "rw", offset)) {
            fil.write(data, 0, length);
        } catch (IOException e) {
            e.printStackTrace();
            return -205; // Erro ao gravar o arquivo
        }

        return 0;
    }

    // Verifica e retorna o tamanho dos arquivos dentro da pasta de assets do pacote atual
    public int fileSizeFromAssets(String fullAssetFilePath) {
        try {
            int size;

            // The size is the value available() reports on a freshly opened asset stream; an asset
            // that cannot be opened gives -212.
            try (InputStream is = mContexto.getAssets().open(fullAssetFilePath)) {
                size = is.available();
            }

            return size;
        } catch (IOException e) {
            Log.d(TAG, "Error on fileSizeFromAssets", e);
            return -212;
        }
    }

    private File copyFilefromAssetsToInternalStorage(String fullAssetFilePath) {
        File cacheDir = mContexto.getCacheDir();
        // The cache keeps the full asset path, so "a/x.bin" and "b/x.bin" get separate cached
        // copies. An existing copy is reused without being checked against the asset.
        String cachedFileName = fullAssetFilePath;
        File f = new File(cacheDir, cachedFileName);

        if (!f.exists() || f.isDirectory()) {
            Log.d(TAG, "Copy File to Cache-> " + cachedFileName);
            try {
                // Creates the parent folders so nested asset paths can be copied into the cache.
                f.getParentFile().mkdirs();
                try (InputStream is = mContexto.getAssets().open(fullAssetFilePath);
                     OutputStream os = new FileOutputStream(f)) {
                    // Copies until the end of the asset stream, writing only the bytes read.
                    byte[] data = new byte[8192];
                    int n;
                    while ((n = is.read(data)) != -1) {
                        os.write(data, 0, n);
                    }
                }
            } catch (IOException e) {
                Log.d(TAG, "Error on file copy -> " + e.getMessage());
                // Removes any partly written copy so a later call does not reuse it; the null
                // tells fileReadFromAssets to return -212.
                f.delete();
                return null;
            }
        } else {
            Log.d(TAG, "File Exists -> " + cachedFileName);
        }

        return f;
    }

    public int fileReadFromAssets(String fullAssetFilePath, long offset, int length, byte[] data) {
        File f = copyFilefromAssetsToInternalStorage(fullAssetFilePath);

        if (f == null) {
            return -212;
        }

        // A negative offset makes seek throw and ends as -205. With a positive length, an offset
        // at or past the end makes read return -1, which is passed back unchanged.
        try (RandomAccessFile file = new RandomAccessFile(f, "r")) {
            file.seek(offset);
            return file.read(data, 0, length);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return -205;
    }
}
