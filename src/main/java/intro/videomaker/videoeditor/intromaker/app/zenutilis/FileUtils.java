/*
 * Helpers for copying a file or a stream and for emptying or deleting a directory tree. Copy
 * failures come out as unchecked RuntimeException, while errors raised during close are printed
 * and swallowed.
 */
package intro.videomaker.videoeditor.intromaker.app.zenutilis;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
	/**
	 * A null argument is ignored. Close errors are swallowed so that cleanup in a finally block
	 * cannot replace the exception that is already propagating.
	 */
	public static void closeQuietly(Closeable closeable)
	{
		if(null!=closeable)
		{
			try {
				closeable.close();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

	}
	
	public static void copyFile(File src, File dst)
	{
		// The destination's parent directories are created before the output stream is opened.
		dst.getParentFile().mkdirs();
		
		InputStream is=null;
		OutputStream os=null;
		
		try
		{
			is=new FileInputStream(src);
			os=new FileOutputStream(dst);
			
			// os now points to a 1 MiB buffer over the file stream; closing it below flushes the
			// buffer and closes the file stream as well.
			os=new BufferedOutputStream(os,1024*1024);
			copyStream(is, os);
		}
		catch(Exception e){
			throw new RuntimeException(e);
		}
		finally
		{
			closeQuietly(is);
			closeQuietly(os);
		}
	}
	
	public static void copyStream(InputStream is, OutputStream os)
	{
		// Copies in 1024-byte chunks until read returns -1 at end of stream.
		byte[] buffer=new byte[1024];
		int len;

		// An IOException ends the copy, rethrown unchecked; retrying would never end on a full
		// disk or an unreadable source.
		while (true) {
			try {
				while (true) {
					len = is.read(buffer);
					if (len == -1)
						break;
					os.write(buffer, 0, len);
				}
				// The flush pushes buffered bytes onward before returning; closing the streams is
				// left to the caller.
				os.flush();
				return;
			} catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}
	}
	
	/**
	 * Subdirectories are always removed, because the recursion passes true; the directory at path
	 * is removed only when deleteDstDirs is set, so false just empties it. When listFiles returns
	 * null, for example when path is a plain file, nothing is deleted.
	 */
	public static void deleteDirectory(String path,boolean deleteDstDirs)
	{
		File file=new File(path);
		if(file.exists())
		{
			File[]files= file.listFiles();
			if(null!=files)
			{
				for(int i=0;i<files.length;++i)
				{
					if(files[i].isFile())
					{
						// The result of delete is ignored; a file that stays behind leaves its
						// parent non-empty, and that parent's own delete then does not remove it.
						files[i].delete();
					}
					else if(files[i].isDirectory())
					{
						deleteDirectory(files[i].getAbsolutePath(), true);
					}
				}
				if(deleteDstDirs)
				{
					file.delete();
				}
			}
		}
	}
}
