package br.com.talrezo.sunmi.files.posplug;

import android.content.Context;

import br.com.talrezo.sunmi.files.implementation.Files;

/**
 * Static front for the HW_ file calls; each one forwards to a single shared Files instance and
 * returns its result unchanged.
 */
public class File {
    /**
     * Set only by iniciaArquivos; every HW_ method dereferences it, so calling one before
     * iniciaArquivos throws NullPointerException.
     */
    private static Files files;

    /**
     * Calling this again replaces the instance used by all later calls.
     */
    public static void iniciaArquivos(Context context) {
        files = new Files(context);
    }

    /*
        // ARQUIVOS
        HW_iFileDel
         Delete a file
        HW_iFileSize
         File total size
        HW_iFileReadEx
         Read file data with offset
        HW_iFileWriteEx
         Write file with data
        HW_iFileReadFromAssets
         File read data from assets file
        HW_iFileSizeFromAssets
         Assets file total size
    */

    public static int HW_iFileDel(String fname /*Filename*/) {
        return files.fileDel(fname);
    }

    public static long HW_iFileSize(String fname /*Filename*/) {
        return files.fileSize(fname);
    }

    public static int HW_iFileReadEx(String fname /*Filename*/,
                                     long pos /*Read data with offset*/,
                                     int len /*Length*/,
                                     byte[] buf /*Storage buf*/) {
        return files.fileReadEx(fname, pos, len, buf);
    }

    public static int HW_iFileWriteEx(String fname /*Filename*/,
                                      long pos  /*Write data with offset*/,
                                      int len /*Length*/,
                                      byte[] buf /*Storage buf*/) {
        return files.fileWriteEx(fname, pos, len, buf);
    }

    public static int HW_iFileReadFromAssets(String fname /*FileName*/,
                                             long pos /*Read data with offset*/,
                                             int len /*Length*/,
                                             byte[] buf /*Storage buf*/) {
        return files.fileReadFromAssets(fname, pos, len, buf);
    }

    public static int HW_iFileSizeFromAssets(String fname /*FileName*/) {
        return files.fileSizeFromAssets(fname);
    }
}
