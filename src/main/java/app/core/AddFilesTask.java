/*
 * Adds a list of files to an archive as a task. Parameters bundles the files, a FileSpec and a
 * charset. calculateTotalSize reports their combined size through calculateFilesSize, and
 * writeFiles validates the FileSpec before passing files, tracker, spec and charset to addFiles.
 */
package app.core;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

public class AddFilesTask extends AbstractTask<AddFilesTask.Parameters> {
	public static class Parameters extends CharsetConfig {
		private List<File> files;
		private FileSpec params;

		public Parameters(List<File> files, FileSpec params, Charset charset) {
			super(charset);
			this.files = files;
			this.params = params;
		}
	}
	
	public AddFilesTask(ArchiveSource archiveSource, char[] password,
			TaskParameters taskParameters, ProgressMonitor.Options progressOptions) {
		super(archiveSource, password, taskParameters, progressOptions);
	}

	@Override
	protected ProgressTracker.Status getProgress() {
		return super.getProgress();
	}

	@Override
	protected long calculateTotalSize(Parameters parameters) throws ArchiveException {
		return calculateFilesSize(
			parameters.files, parameters.params);
	}

	@Override
	protected void writeFiles(Parameters parameters,
			ProgressTracker progressTracker) throws IOException {

		// Validation runs before addFiles, so a rejected spec stops the task before any file
		// reaches addFiles.
		checkParameters(parameters.params);
		addFiles(
				parameters.files, progressTracker,
				parameters.params, parameters.charset);
	}
}
