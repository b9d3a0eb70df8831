package com.brarodor.impressed.network;

import android.os.AsyncTask;

import com.brarodor.impressed.managers.DownloadImageTask;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * Single shared queue of pending image downloads. currentURLs holds the URLs that are queued but
 * not yet started, so a URL can only be queued once at a time.
 */
public class ImageNetworkQueue {

    private static ImageNetworkQueue mInstance = null;

    private LinkedList<DownloadImageTask> queue;
    private Set<String> currentURLs;
    private boolean started;

    private static final int MAX_QUEUE_COUNT = 4;
    private int count;

    public static ImageNetworkQueue getInstance()
    {
        if(mInstance == null)
        {
            mInstance = new ImageNetworkQueue();
        }

        return mInstance;
    }

    private ImageNetworkQueue()
    {
        queue = new LinkedList<>();
        currentURLs = new HashSet<>();
        started = false;
    }

    public LinkedList<DownloadImageTask> getQueue()
    {
        return queue;
    }

    public void startNextTask()
    {
        // Starts at most one task per call. count tracks tasks started and not yet reported
        // through finishTask. With MAX_QUEUE_COUNT at 4, the check passes while count is 0 through
        // 3.
        if(started && count<MAX_QUEUE_COUNT && !queue.isEmpty())
        {
            queue.getFirst().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,queue.getFirst().getImageURLPath());
            // Dropping the URL once its task starts lets the same URL be queued again later.
            currentURLs.remove(queue.getFirst().getImageURLPath());
            queue.removeFirst();
            count++;


        }
    }

    public void startQueue()
    {
        // This only sets the flag; nothing runs until startNextTask is called. An empty queue
        // leaves the queue stopped.
        if(queue.isEmpty() || started)
        {
            return;
        }
        started = true;
    }

    public void stopQueue()
    {
        // The task list is replaced and currentURLs is cleared, so dropped URLs can be queued
        // again. count is kept, since started tasks still report through finishTask.
        queue = new LinkedList<>();
        currentURLs.clear();
        started = false;
    }

    public void finishTask()
    {
        // Call this once per finished task so startNextTask has a free slot again.
        count = count - 1;
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public void addDwnldTaskToQueue(String url, File fileDirectory, String albumId)
    {
        if(!currentURLs.contains(url)) {
            currentURLs.add(url);
            DownloadImageTask task = new DownloadImageTask(url, fileDirectory, albumId);
            queue.add(task);

        }

    }

    public void addDwnldTaskToQueue(DownloadImageTask downloadImageTask)
    {
        // Only PENDING tasks are accepted, because an AsyncTask can be executed only once.
        if(!currentURLs.contains(downloadImageTask.getImageURLPath()) && (downloadImageTask.getStatus() == AsyncTask.Status.PENDING)) {
            currentURLs.add(downloadImageTask.getImageURLPath());
            queue.add(downloadImageTask);
        }
    }

    public void moveTaskToFrontOfQueue(DownloadImageTask downloadImageTask)
    {
        // A started task has already left the queue. A pending task is put at the head, even if it
        // was not queued before, and currentURLs is not updated.
        if(downloadImageTask.getStatus() == AsyncTask.Status.PENDING) {
            queue.remove(downloadImageTask);
            queue.addFirst(downloadImageTask);
        }
    }

    public void removeTaskFromQueue(DownloadImageTask downloadImageTask)
    {
        boolean removed = queue.remove(downloadImageTask);
        if(removed)
        {
            currentURLs.remove(downloadImageTask.getImageURLPath());
        }
    }
}
