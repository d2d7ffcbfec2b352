package com.alpha.async;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Never throws from its methods. Any IOException from the file is swallowed and recorded in
 * editor.hasErrors, which commit() checks.
 */
final class EditorOutputStream extends FilterOutputStream {
    
    final Editor editor;
    
    EditorOutputStream(Editor editor, OutputStream out) {
		super(out);
		this.editor = editor;
	}

	public final void close() {
		try {
	    	out.close();
	    } catch (IOException e) {
	    	editor.hasErrors = true;
	    }
	}

	public final void flush() {
		try {
	    	out.flush();
	    } catch (IOException e) {
	    	editor.hasErrors = true;
	    }
	}
	
	public final void write(int b) {
		try {
			out.write(b);
		} catch (IOException e) {
			editor.hasErrors = true;
		}
	}
	
	public final void write(byte[] buffer, int offset, int length) {
	    try {
	    	out.write(buffer, offset, length);
	    } catch (IOException e) {
	    	editor.hasErrors = true;
	    }
	}
	
}
