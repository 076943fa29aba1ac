/*
 * Relays page loads reported by native code to Java listeners: callers register with addOnPage,
 * and each loaded URL is handed to every registered listener in registration order.
 */
package org.chromium.net;

import java.util.ArrayList;
import java.util.List;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

@JNINamespace
public class PageRequestsListener {
	
    public interface OnPage{
    	public	void	loadingUrl(String url);
    }
	
    /**
     * Shared static list; the same listener may be added twice and is then notified twice.
     */
    private static List<OnPage> onPages = new ArrayList<OnPage>();
    
    /**
     * Only the URL reaches listeners; the title argument is dropped.
     */
    @CalledByNative
    private static void onPageLoadedUrl(String url,String title) {
    	if (!onPages.isEmpty())
    		for(OnPage op:onPages)
    			op.loadingUrl(url);
    }

    @CalledByNative
    private static void onPageRedirected(String where, String to, String title) {
        // Redirects are not passed on to the listeners.
        if (!onPages.isEmpty())
    		for(OnPage op:onPages) {
    		}
    }

    public static void addOnPage(OnPage onPage){
  	  if(onPage == null)
  		  throw new IllegalArgumentException("onPage == null");
  	  onPages.add(onPage);

    }
}
