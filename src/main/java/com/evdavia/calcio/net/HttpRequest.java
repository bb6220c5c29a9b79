/*
 * Fetches a URL's response body as bytes. It uses GET, or POST when post data is given, and runs
 * either on the calling thread (loadSync) or on a new thread that reports back through an Android
 * Handler (loadAsync). Every instance shares one static HttpClient, which initializeClient creates
 * lazily with a thread-safe connection pool. Each instance holds the state of a single request
 * (url, postData, req), so starting another load on the same instance overwrites it. stop can
 * abort the current request from another thread.
 */
package com.evdavia.calcio.net;

import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpRequest implements Runnable
{
	/**
	 * Kept so that stop() and the failure path in getData can abort the request that is in flight.
	 */
	HttpUriRequest req = null;
	Handler handler = null;
	String url = null;
	/**
	 * Filled only in handleRequestObject mode, where the handler receives this object instead of
	 * the bytes.
	 */
	public byte[] data;
	/**
	 * Timeout in milliseconds, used for both connecting and socket reads. It must be set before a
	 * load starts.
	 */
	public int timeout = 10000;
	public boolean handleRequestObject = false;
	public String postData = null;
	
	/**
	 * Shared by all instances and created only once, by initializeClient.
	 */
	static HttpClient httpClient = null;
	
	public static void initializeClient() 
	{
		if (httpClient == null) 
		{	
            HttpParams params = new BasicHttpParams();
            // The total and the per-route limit are both 10, so requests to a single host can use
            // the whole pool.
            ConnManagerParams.setMaxTotalConnections(params, 10);
            ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRoute() 
            {
				@Override
				public int getMaxForRoute(HttpRoute route) 
				{
					return 10;
				}
			});
            
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
	        
	        SchemeRegistry schemeRegistry = new SchemeRegistry();
	        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
	        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));            

	        ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);            

	        httpClient = new DefaultHttpClient(cm, params);
		}
	}
	
	public void loadAsync(String url, Handler handler)
	{
		loadAsync(url, null, handler);
	}
	
	/**
	 * The new thread runs run(), which calls getData and posts the outcome to the handler.
	 */
	public void loadAsync(String url, String postData, Handler handler)
	{
		this.url = url;
		this.postData = postData;
		this.handler = handler;
		new Thread(this).start();
	}
	
	public byte[] loadSync(String url)
	{
		return this.loadSync(url, null);
	}
	
	/**
	 * Runs on the caller's thread. Any failure propagates as the original exception, thrown
	 * unchecked.
	 */
	public byte[] loadSync(String url, String postData)
	{
		this.url = url;
		this.postData = postData;
		return this.getData();
	}
	
	public byte[] getData()
	{
		try
		{
			initializeClient();

			// A null postData selects GET; any other value, even an empty string, becomes a POST
			// body.
			if (this.postData == null)
			{
				this.req = new HttpGet(this.url);
			}
			else
			{
				this.req = new HttpPost(this.url);
				StringEntity se = new StringEntity(this.postData);  
				((HttpPost)this.req).setEntity(se);
			}
			
			// The timeouts go on the request's own parameters, so each instance can use its own
			// timeout with the shared client.
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, this.timeout);
			HttpConnectionParams.setSoTimeout(httpParameters, this.timeout);
			this.req.setParams(httpParameters);
			HttpResponse resp = httpClient.execute(req);
			{
				HttpEntity respEntity = resp.getEntity();
				
				InputStream is = respEntity.getContent();
				
				byte[] output = null;
				int offset = 0;
				int read = 0;
				
				// getContentLength returns -1 when the length is unknown, which sends control to
				// the buffered branch below.
				int contentLength = (int)respEntity.getContentLength();
				
				// With a known length the array gets the exact size and is filled by repeated
				// reads. For example, 1200 bytes might arrive as reads of 512, 512 and 176.
				if (contentLength > 0)
				{
					output = new byte[contentLength];
					
					while (offset < contentLength)
					{
						read = is.read(output, offset, contentLength - offset);
						offset += read;
					}
				}
				else
				{
					// With an unknown or zero length, the body is copied in 512-byte chunks until
					// read returns -1.
					int myBufferSize = 512;
					byte[] buffer = new byte[myBufferSize];
					ByteArrayOutputStream os = new ByteArrayOutputStream( );
					
					while( true )
					{
					   read = is.read( buffer );
					   if ( read == -1 )
					       break;
					   os.write( buffer, 0, read );
					}
					os.flush( );
					output = os.toByteArray( );
					
					os.close( );
					os = null;
					buffer = null;
				}
				
				is.close();
				// Releasing the entity returns the connection to the shared pool for reuse.
				respEntity.consumeContent();
				return output;
			}
		}
		catch(Exception e) 
		{
			// Aborting releases the connection of a response whose body was not read to the end.
			if (this.req != null)
				this.req.abort();
			// Rethrows without wrapping, so callers of getData see the original exception type.
			throw HttpRequest.<RuntimeException>sneakyThrow(e);
		}
	}	
	
	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The cast to T is erased at runtime, so any Throwable passes through unchanged. The
		// declared return type lets callers write throw for flow analysis.
		throw (T) thrown;
	}
	
	public String getURL()
	{
		return url;
	}
	
	/**
	 * Message.obtain sets the handler as the message target. The message is then delivered on the
	 * thread that owns the handler's Looper.
	 */
	public void run()
	{
		Message m = Message.obtain(this.handler);
		byte[] output = null;

		// In this mode a failure is swallowed, and the receiver can only see that data is still
		// null on a fresh instance.
		if (this.handleRequestObject)
		{
			try
			{
				this.data = this.getData();
			}
			catch(Exception e) 
			{
			}
			m.obj = this;
		}
		else
		{
			// Otherwise obj holds either the byte array or the Exception. ImageLoaderHandler tells
			// the two apart with instanceof.
			try
			{
				output = this.getData();
				m.obj = output;
			}
			catch(Exception e) 
			{
				m.obj = e;
			}
		}
		
		this.handler.sendMessage(m);
		m = null;
	}
	
	/**
	 * Aborting makes a getData call in progress throw. In async mode that exception reaches the
	 * handler as the message object.
	 */
	public void stop() 
	{
		 try
		 {
			 if(this.req != null)
				 this.req.abort();
		 }
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
