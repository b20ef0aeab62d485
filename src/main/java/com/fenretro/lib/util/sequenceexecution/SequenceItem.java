package com.fenretro.lib.util.sequenceexecution;

import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.util.logger.LogManager;

import java.util.logging.Logger;

/**
 * Base for one step of a sequence run. Each subclass sends one command per sendCommand call and
 * reports the outcome through the callback in the MessageParameters it receives.
 */
public abstract class SequenceItem
{
    public Logger log = null;
    // enum status
    public static final int EXECUTION_STATUS_TO_DO = 0;
    /**
     * Status values run from 0 to 3. setExecutionStatus does not check that a value is one of
     * them.
     */
    public static final int EXECUTION_STATUS_RUNNING = 1;
    public static final int EXECUTION_STATUS_COMPLETED_OK = 2;
    public static final int EXECUTION_STATUS_COMPLETED_ERROR = 3;
    /* Configuration section */

    /**
     * List of error codes to be ignored. Used by the default checkStatusToContinue method.
     */
    private int[] ignoreErrorCodes = null;
    /**
     * Flag set to true to allow the user to abort the execution on this item.
     */
    public boolean canAbort = true;
    /**
     * Flag set to true to allow the user to skip the item if reports an error.
     */
    public boolean canSkipOnError = true;
    /**
     * Flag set to true to allow the user to retry the command if an error occurs.
     */
    public boolean canRetryOnError = true;
    /**
     * Flag set to true to ignore the default error handler and skip the item on error.
     */
    public boolean skipAutomaticallyOnError = false;
    /**
     * @see #getExecutionStatus()
     */
    private int executionStatus = EXECUTION_STATUS_TO_DO;
    /**
     * If set display this string instead of the default getDefaultCommandDescr() value
     *
     * @see #setCommandDescr(java.lang.String)
     */
    private String commandDescription = null;
    /**
     * These stay at -1, null and true until setActionLog or enableLogIssueCommand is called.
     */
    protected int logUalCode = -1;
    protected String logParameters[] = null;
    protected boolean logIssueCommandEnabled = true;
    protected SequenceExecutionPage ownerPage = null;

    public SequenceItem()
    {
        // The logger is named after the runtime subclass, so each item type logs under its own
        // name. It is set here, before subclass constructors run, so those constructors can
        // already log.
        this.log = LogManager.getLogger(this.getClass().getName());
    }

    /**
     * Get the default value for a command description.
     *
     * @return the command description.
     */
    public abstract String getDefaultCommandDescr();

    /**
     * Get the command description to display on the GUI. Returns the basic description if a new one
     * was not set.
     *
     * @return the command description.
     */
    public final String getCommandDescr()
    {
        // Setting the description back to null restores the default. Several subclasses return
        // null as their default, so this can return null.
        if (commandDescription != null)
        {
            return commandDescription;
        }
        else
        {
            return getDefaultCommandDescr();
        }
    }

    /**
     * Set a command description to be displayed instead of the basic one.
     *
     * @param _commandDescription the new description.
     */
    public void setCommandDescr(String _commandDescription)
    {
        this.commandDescription = _commandDescription;
    }

    public void setOwnerPage(SequenceExecutionPage _ownerPage)
    {
        this.ownerPage = _ownerPage;
    }

    /* Execution section */
    /**
     * Abstract method that is used to send the command.
     *
     * @param co the controller.
     * @param mp the message characteristics. If mp.m_Asynchronous is false, this method will be
     *           synchronous.
     */
    public abstract void sendCommand(Controller co, MessageParameters mp);

    /**
     * Abstract method that is used to abort the asynchronous command
     *
     * @param co
     * @param mp
     */
    public abstract void abortCommand(Controller co, MessageParameters mp);

    /**
     * Check if the error status received can be ignored or it will stop the sequence. The default
     * implementation is as follows:<br>&nbsp;&nbsp;
     * 1) Check if the status is an instance of EDPstatus.<br>&nbsp;&nbsp;
     * 2) Check if the status has a code in the ignoreErrorCodes array.<br>&nbsp;&nbsp;
     * If both conditions are satisfied, the status is ignored.
     *
     * @param status the status received.
     * @return true if the status can be considered as "continue to next command", false otherwise.
     */
    public boolean checkStatusToContinue(EDPValue status)
    {
        // A null array, or a value that is not an EDPstatus, never allows continuing. An empty
        // array also always gives false, and a duplicate code changes nothing.
        if (status instanceof EDPstatus && ignoreErrorCodes != null)
        {
            EDPstatus edps = (EDPstatus) status;
            int nCode = edps.m_StatusCode;
            for (int i = 0; i < ignoreErrorCodes.length; i++)
            {
                if (ignoreErrorCodes[i] == nCode)
                {
                    return true;
                }
            }
            return false;
        }
        else
        {
            return false;
        }
    }

    public void setIgnoreErrorCodes(int[] _ignoreErrorCodes)
    {
        // The array is kept by reference, not copied, so later changes to its elements change what
        // this item ignores.
        this.ignoreErrorCodes = _ignoreErrorCodes;
    }

    /**
     * Set the action code and the parameters to be logged when run.
     *
     * @param UALCode       your action code
     * @param parameterList the parameters
     */
    public void setActionLog(int UALCode, String[] parameterList)
    {
        this.logUalCode = UALCode;
        // Both are kept as given. A null parameter list is allowed and means no parameters.
        this.logParameters = parameterList;
    }

    /**
     * Enable/disable logging of the issue command.
     *
     * @param _enabled the value of the enable flag.
     */
    public void enableLogIssueCommand(boolean _enabled)
    {
        this.logIssueCommandEnabled = _enabled;
    }

    public int getExecutionStatus()
    {
        return executionStatus;
    }

    /**
     * @param _executionStatus The executionStatus to set.
     */
    public void setExecutionStatus(int _executionStatus)
    {
        this.executionStatus = _executionStatus;
    }
}
