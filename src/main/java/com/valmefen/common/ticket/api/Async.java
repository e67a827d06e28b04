/*
 * Runs a series of Command requests on a background thread and passes each XML response, as an
 * XmlPullParser, to an AsyncListener on the UI thread in command order. The first failure stops
 * the remaining commands, and its exception text goes to onError.
 */
package com.valmefen.common.ticket.api;

import android.os.AsyncTask;

import com.valmefen.ticket.common.NetUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Sends each command in turn and hands the listener one pull parser per response. Each response is
 * read whole in the background, so the parser reads it from memory.
 */
public class Async extends AsyncTask<Command, XmlPullParser, String> {

    public interface AsyncListener {
        void onComplete(int cnt, XmlPullParser xpp);

        void onError(String errorMsg);
    }

    AsyncListener listener;
    private String errorMsg;

    private int processCount = 0;

    public Async() {
    }

    @Override
    protected String doInBackground(Command... command) {
        try {
            for (Command cmd : command) {
                InputStream in;
                XmlPullParserFactory parserCreater = XmlPullParserFactory.newInstance();
                XmlPullParser parser = parserCreater.newPullParser();
                in = NetUtil.httpRequest(cmd.method, cmd.url, cmd.getParam());
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try {
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) != -1)
                        body.write(buf, 0, n);
                } finally {
                    in.close();
                }
                // A null encoding lets the parser take it from the XML declaration.
                parser.setInput(new ByteArrayInputStream(body.toByteArray()), null);
                publishProgress(parser);
            }
        } catch (Exception e) {
            // Leaving here ends the loop, so later commands are never sent; parsers already
            // published have still reached the listener.
            return e.toString();
        }
        return null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // A null result means every command completed.
        if (result != null)
            listener.onError(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(XmlPullParser... xml) {
        // processCount counts parsers in arrival order, so cnt is the command's position starting
        // at 0.
        if (listener != null)
            listener.onComplete(processCount++, xml[0]);
    }

    public void setAsyncListener(AsyncListener listener) {
        this.listener = listener;
    }
}
