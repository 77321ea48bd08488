package com.fenvibex.updateclient.controller;

import com.fenvibex.log.Logger2;
import com.fenvibex.updateclient.UpdateModule;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Downloads the enabled modules of an update run into the working directory, one after the
 * other, and reports the progress and the result to the controller.
 */
public class DownloadTask extends SwingWorker<Boolean, Void>
{
    private final UpdateController controller;

    public DownloadTask(UpdateController controller)
    {
        this.controller = controller;
    }

    protected Boolean doInBackground() throws Exception
    {
        Vector<UpdateModule> modules = controller.getModules();
        int executed = 0;
        for (int i = 0; i < modules.size() && !isCancelled(); i++)
        {
            UpdateModule module = modules.get(i);
            if (!module.isEnabled())
                continue;
            download(module, i);
            executed++;
            final int done = executed;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() { controller.setProgress(done); }
            });
        }
        return Boolean.TRUE;
    }

    private void download(UpdateModule module, final int row) throws Exception
    {
        Logger2.logDebug("download " + module.getUrl() + " -> " + module.getFileName());
        URLConnection con = new URL(module.getUrl()).openConnection();
        long length = con.getContentLengthLong();
        InputStream in = con.getInputStream();
        OutputStream out = new FileOutputStream(new File(module.getFileName()));
        try
        {
            byte[] buf = new byte[8192];
            long read = 0;
            int n;
            while ((n = in.read(buf)) > 0 && !isCancelled())
            {
                out.write(buf, 0, n);
                read += n;
                final int percent = length > 0 ? (int) (read * 100 / length) : 0;
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() { controller.updateModuleProgress(row, percent); }
                });
            }
        }
        finally
        {
            out.close();
            in.close();
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() { controller.updateModuleProgress(row, 100); }
        });
    }

    protected void done()
    {
        // A cancelled run was already finished by the controller's abort.
        if (isCancelled())
            return;
        boolean ok;
        try
        {
            ok = get().booleanValue();
        }
        catch (Exception e)
        {
            Logger2.logException(e.getMessage(), e);
            ok = false;
        }
        controller.onCommitResult(ok);
    }

    public void cancel()
    {
        cancel(true);
    }
}
