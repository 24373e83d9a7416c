/*
 * Reads from the Link's connection in a loop while the link runs, waiting for wake() when there is
 * no connection, and after a read error logging, closing and resetting it.
 */
package unnamed;

import TztNetWork.Link;

public final class ReadThread extends Thread {

    final Link link;

    private ReadThread(Link link){
        this.link = link;
    }

    /**
     * Ignores its second argument and passes the link to the private constructor.
     */
    public ReadThread(Link link, ReadThread unused) {
        this(link);
    }

    public synchronized void wake()
    {
        notify();
    }

    private synchronized void waitForData()     {
        try {
            // Checked again while holding the lock, so a connection that appeared after run()
            // looked skips the wait.
            if (link.getConnection(link) == null)
                wait();
        } catch (Exception e) {
        }
        return;
    }

    @Override
    public void run()
    {
        while (link.isRunning(link))
        {
            // 没有连接时等待被唤醒
            if (link.getConnection(link) == null)
            {
                // Blocks until wake() is called unless a connection already exists, then the loop
                // rechecks isRunning and the connection.
                waitForData();
                continue;
            }

            try {
                link.readData(link);
            }catch (Exception e){
                this.link.log(link,"ReadThread.Run: " + e.getMessage());

                try {
                    this.link.closeConnection(e.getMessage());

                    this.link.resetConnection(link);
                    // A brief pause before the loop retries, so repeated failures do not spin the
                    // thread.
                    Thread.sleep(10);

                } catch (Exception es) {
                }
            }
        }
    }

}
