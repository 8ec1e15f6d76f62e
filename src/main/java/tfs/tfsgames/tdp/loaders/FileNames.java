/*
 * Removes the part up to the last system file separator and the last extension; on a system whose
 * separator is "/", "dir/model.obj" gives "model".
 */
package tfs.tfsgames.tdp.loaders;

public class FileNames 
{
	public static String stripExtension(String name)
	{
		String temp="";
		int i=name.lastIndexOf(System.getProperty("file.separator"));
		if (i!=-1) temp=name.substring(i+1);
		else temp=name;
		i=temp.lastIndexOf(".");
		if (i!=-1) temp=temp.substring(0,i);
		return temp;
	}
}
