/*
 * Builds the string lists that a picker offers for alert limits, and sends a chosen upper or lower
 * limit to the server. The three get…Options methods share one options list and fill it only when
 * it is null or empty. The first call on an instance therefore fixes the list, and later calls
 * return it unchanged whatever their arguments. indexOf searches that same list. setAlert wraps
 * the caller's listener in a network observer built with the stored context.
 */
package com.torvotix.container.utils;

import android.content.Context;

import com.torvotix.container.bean.BaseResponse;
import com.torvotix.container.bean.LinkageConfig;
import com.torvotix.container.bean.request.AlertSetReq;
import com.torvotix.container.http.api.ApiMethods;
import com.torvotix.container.http.observer.ObserverOnNextListener;
import com.torvotix.container.http.progress.ProgressObserver;

import java.util.ArrayList;

public class AlertSetUtils
{
	/**
	 * Used only by setAlert to build the progress observer; it stays null when the no-argument
	 * constructor was used.
	 */
	private Context							context;
	private ArrayList<String> options;

	public AlertSetUtils (Context context)
	{
		this.context = context;
	}

	public AlertSetUtils ()
	{
	}

	/**
	 * Returns the position of value in the cached options, or 0 when the list is empty or value is
	 * absent, so a miss selects the first entry.
	 */
	public int indexOf (String value)
	{
		if (options == null||options.size()<=0)
		{
			return 0;
		}
		for (int i = 0; i <options.size() ; i++)
		{
			if(options.get(i).equals(value)){
				return i;
			}
		}
		return 0;
	}
	public ArrayList<String> getDecimalOptions (int min, int max)
	{
		if (options == null||options.size()==0)
		{
			options=new ArrayList<>();
			// Produces tenths from min.0 up to (max-1).9 and skips 0.0. For example, min 0 and max
			// 2 give 0.1…0.9 and 1.0…1.9, then 2.0 is added below.
			for (int i = min; i < max; i++)
			{
				for (int j = 0; j < 10; j++)
				{
					if(i==0&&j==0){
						continue;
					}
					String varible = i + "." + j;
					options.add(varible);
				}
			}
			String varible = max + "." + 0;
			options.add(varible);
		}
		return options;
	}
	public ArrayList<String> getIntegerOptions (int min, int max,int step)
	{
		if (options == null||options.size()==0)
		{
			options=new ArrayList<>();
			// max is included only when max-min is a multiple of step; for example, 10, 25, 10
			// gives "10" and "20". step must be above zero for the loop to advance past max.
			for (int i = min; i <=max ; i+=step)
			{
					String varible = i +"";
					options.add(varible);
			}
		}
		return options;
	}

	public ArrayList<String> getStepOptions (int min, int max,int step)
	{
		if (options == null||options.size()==0)
		{
			options=new ArrayList<>();
			for (int i = min; i <=max ; i+=step)
			{
				// Same walk as getIntegerOptions, but each value carries a ".0" suffix, so 5
				// becomes "5.0".
				String varible = i +".0";
				options.add(varible);
			}
		}
		return options;
	}
	public void setAlert (String deviceCode, String value, boolean isUp,SetAlertListener setAlertListener)
	{
		ObserverOnNextListener nextListener = new ObserverOnNextListener<BaseResponse>()
		{
			@Override
			public void onNext (BaseResponse result)
			{
				setAlertListener.onSuccess();
			}

			@Override
			public void onFailure ()
			{
				setAlertListener.onFailure();
			}
		};
		AlertSetReq req = new AlertSetReq();
		req.deviceCode = deviceCode;
		req.linkageConfig = new LinkageConfig();
		// Each request sets only one limit; the other field of the new LinkageConfig keeps
		// whatever its constructor gave it.
		if (isUp)
		{
			req.linkageConfig.upLimit = value;
		}
		else
		{
			req.linkageConfig.downLimit = value;
		}
		ProgressObserver progressObserver = new ProgressObserver<BaseResponse>(context,nextListener);
		ApiMethods.setAlert(progressObserver, req);
	}

	public interface SetAlertListener
	{
		void onSuccess ();
		void onFailure ();
	}

}
