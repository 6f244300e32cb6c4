/*
 * Reads teldenex.ini from the install location into a list of lines once. Callers can read or
 * replace the "-Dosgi.nl=" entry in that list, and the whole list is written back to the file
 * after each change.
 */
package com.teldenex.ui.commons.preferences.language;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.runtime.Platform;

/**
 * Singleton holding teldenex.ini from the install location as an in-memory list of lines.
 */
public class TeldenexInitFileManager {
	
	private static final String INSTALL_LOCATION = Platform.getInstallLocation().getURL().getPath();
	private static String FILE_URL = INSTALL_LOCATION+"teldenex.ini";
	private static String LANGUAGE_PARAM ="-Dosgi.nl=";
	
	
	private List<String> lines;
	private static TeldenexInitFileManager instance;
	
	/**
	 * Leaves lines null when the file is missing or unreadable; getInstance treats that null as an
	 * invalid instance.
	 */
	private void init(){
		FileReader fileReader = null;
		BufferedReader br = null;
		try {
			final File f = new File(FILE_URL);
			
			if(f.exists() && f.canRead()){
				lines = new LinkedList<String>();
				fileReader = new FileReader(f);
				br = new BufferedReader(fileReader);
				String line = br.readLine();
				while (line!=null){
					lines.add(line);
					line = br.readLine();
				}
				br.close();
				fileReader.close();
			}
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Overwrites the file with every line, each followed by a line separator. Returns false
	 * without writing when the file is missing or not writable, and also on any IOException.
	 */
	private boolean reWrite(){
		FileWriter fw =null;
		BufferedWriter bw = null;
		final File f = new File(FILE_URL);
		try {
			if(f.exists() && f.canWrite()){
				fw = new FileWriter(f);
				bw = new BufferedWriter(fw);
				for (String s : lines){
					bw.write(s);
					bw.flush();
					bw.newLine();
				}
				bw.close();
				return true;
			}else{
				return false;
			}
			
		}catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	private static boolean instanceIsValid(){
		if(instance.getList()!=null)
			return true;
		return false;
	}
	private List<String> getList(){
		return this.lines;
	}
	private TeldenexInitFileManager(){
		init();
	}
	
	/**
	 * If static instance is null, then create a new one and return it.
	 * @return TeldenexInitFileManager or null if failed to create one.
	 */
	public static TeldenexInitFileManager getInstance(){
		// The instance is built, and the file read, only on the first call. If that read found no
		// readable file, this call and every later call return null.
		if(instance==null)
			instance =  new TeldenexInitFileManager();
		if(instanceIsValid()){
			return instance;
		}else{
			return null;
		}
	}
	
	/**
	 * Every line containing the parameter is replaced whole; for example, "-Dosgi.nl=en" becomes
	 * "-Dosgi.nl=fr" for "fr". If there is no such line, one is appended at the end.
	 */
	public boolean updateLanguage(final String newLanguage){
		boolean preferedLangFound = false;
		for (int i=0; i<lines.size(); i++){
			if(lines.get(i).contains(LANGUAGE_PARAM)){
				lines.set(i, LANGUAGE_PARAM+""+newLanguage);
				preferedLangFound = true;
			}
		}
		if(!preferedLangFound){
			lines.add(LANGUAGE_PARAM+""+newLanguage);
		}
		return reWrite();
	}
	
	public String getDefaultLanguagePreference(){
		for (int i=0; i<lines.size(); i++){
			if(lines.get(i).contains(LANGUAGE_PARAM)){
				// Drops the first 10 characters, the length of "-Dosgi.nl=", so "-Dosgi.nl=da"
				// gives "da".
				return lines.get(i).substring(10);
			}
		}
		return null;
	}
	
}
