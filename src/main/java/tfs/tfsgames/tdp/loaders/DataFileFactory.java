/*
 * Creates a DataOutputFile and opens it on filename before returning it to the caller.
 */
package tfs.tfsgames.tdp.loaders;

import tfs.tfsgames.tdp.core.DataOutputFile;

public class DataFileFactory 
{
	public static DataOutputFile createDataFile(String filename)
	{
		DataOutputFile df=new DataOutputFile();
		df.open(filename);
		return df;
	}
}
