package com.teldenex.services.core.data.codec.context;

import com.teldenex.services.core.data.codec.CodecException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;

/**
 * Implementation of an Archiver that archives contents in a directory on disk.
 */
class DirectoryArchiver extends Archiver<File[]> {
    /**
     * Creates a DirectoryArchiver encapsulating provided data.
     * 
     * @param files the directories between which the archiver should read and write
     * @throws IllegalArgumentException if the list of files is not composed of
     * either 1 or 2 elements
     */
    DirectoryArchiver(final File... files) {
        super(files);
        // Index 0 is always the input directory; with one element the same directory is both read
        // from and written to.
        if (files.length < 1 || files.length > 2) {
            // With three directories the message reads "1 or 2, not 3".
            throw new IllegalArgumentException("" + 1 + " or " + 2 + ", not " + files.length);
        }
    }
    
    /**
     * Returns the directory where the files will be read from.
     * 
     * @return the input directory
     */
    private File getInputDir() {
        return this.getData()[0];
    }
    /**
     * Returns the directory where the files will be written into.
     * 
     * @return the output directory
     */
    private File getOutputDir() {
        final File[] files = this.getData();
        if (files.length == 1) {
            return files[0];
        }
        return files[1];
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] readFile(final String fileName) throws CodecException {
        byte[] content = (byte[]) null;
        File file =null;
        final File[] files = this.getInputDir().listFiles();

        // Names are compared exactly and case-sensitively; the result stays null when no file
        // matches.
        for (int i = 0, n = files.length; i < n; i++) {
            file = files[i];

            if (file.getName().equals(fileName)) {
                try {
                    RandomAccessFile raf = new
                    RandomAccessFile(file, "r" );
                    try {
                        content = new byte[(int) raf.length()];

                        raf.readFully(content );
                    } finally {
                        raf.close();
                    }
                } catch (IOException e) {
                    throw new CodecException(e);
                }
            }
        }
        return content ;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void write(final Map<String, byte[]> files) throws CodecException {
        // Every existing entry of the output directory is deleted first, so afterwards it holds
        // only the non-null entries of the map. With a single directory this also removes the
        // input files.
        final File dir = this.getOutputDir();
        this.files = null;
        for (File file : dir.listFiles()) {
            file.delete();
        }

        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            // Null contents are skipped, so a name mapped to null ends up absent from the
            // directory.
            if (file.getValue() != null) {
                final File newFile = new File(dir, file.getKey());
                try {
                    newFile.createNewFile();
                } catch (IOException e) {
                    throw new CodecException("Unable to create a file [" + newFile.getAbsolutePath() + "]", e);
                }
                try {
                    final RandomAccessFile raf = new RandomAccessFile(newFile,
                            "rw" );
                    try {
                        raf.write(file.getValue());
                    } finally {
                        raf.close();
                    }
                } catch (IOException e) {
                    throw new CodecException("Unable to write in file [" + newFile.getAbsolutePath() + "]", e);
                }
            }
        }
    }

    @Override
    String[] getFiles() {
        // Names come from the input directory, not the output one, and carry no path.
        final File dir = this.getInputDir();
        final File[] tab = dir.listFiles();
        final String[] files = new String[tab.length];
        for (int i = 0; i < tab.length; i++) {
            files[i] = tab[i].getName();
        }
        return files;
    }
}
