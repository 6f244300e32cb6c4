package com.teldenex.processes.other;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class PrintFile {

	private String repertoire="";
	private PrintWriter file=null;
	private final String sep = File.separator;
	private String nameFile=null;
	
	public PrintFile(String repertoire,String nameFile) {
		this.repertoire=repertoire;
		this.nameFile=nameFile;
	}
	
	/**
	 * Ouvre le fichier si c'est possible. Dans le cas contraire, renvoi false.
	 * @return
	 */
	public boolean open()
	{
		// The mkdir result is ignored. It is false both when the directory exists and when
		// creation fails, so only createFile reports success.
		createRep();
		return createFile();	
	}
	
	/**
	 * Ferme le fichier correctement
	 */
	public void terminate()
	{
		if (file!=null)
		{
			file.close();
			file=null;
		}
	}
	
	/**
	 * Création du fichier de trace.
	 */
	public boolean createFile()
	{
		boolean result =false;
		// A second open keeps the existing writer instead of reopening the file.
		if (file!=null)
			result=true;
		else
		{
			try { 
				// FileWriter without append truncates any existing file of that name.
				file = new PrintWriter (new FileWriter (this.repertoire+sep+nameFile));
				result=true;
			}
			catch( IOException e ){ 
				 result=false;
			 }
		}
		return result;
	}
	
	/**
	 * Création du répertoire si celui -ci n'existe pas
	 * @return
	 */
	private boolean createRep()
	{
		File rep=null;
		boolean result=false;
		rep = new File(this.repertoire);
		if (rep.mkdir())
			result=true;
		return result;
	}
	
	/**
	 * Ecriture d'une ligne au fichier.
	 * @param line
	 */
	public void addLine(String line)
	{
		if (file!=null)
		{
			// print adds no line separator. Lines are dropped silently when the file is not open.
			file.print(line);
		}
	}
}
