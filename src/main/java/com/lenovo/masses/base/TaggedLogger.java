/*
 * Logs messages to AppLog, tagged with the runtime class's simple name.
 */
package com.lenovo.masses.base;

import com.lenovo.masses.log.AppLog;

public class TaggedLogger
{
  public void logMessage(String msg)
  {
    AppLog.log(getClass().getSimpleName(), msg);
  }
}
