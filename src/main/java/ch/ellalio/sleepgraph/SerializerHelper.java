package ch.ellalio.sleepgraph;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps the history in one file of the app's folder on external storage, with Java serialization.
 */
public class SerializerHelper {

	private static File historyFile() {
		return new File(new File(Environment.getExternalStorageDirectory(), "sleepgraph"), "history.ser");
	}

	public static void save(History history) {
		File file = historyFile();
		file.getParentFile().mkdirs();
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(history);
		} catch (IOException e) {
			Log.e(SerializerHelper.class.getSimpleName(), "History not saved", e);
		}
	}

	/**
	 * Null when no history was saved yet or the file can't be read.
	 */
	public static History load() {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(historyFile()))) {
			return (History) in.readObject();
		} catch (Exception e) {
			return null;
		}
	}
}
