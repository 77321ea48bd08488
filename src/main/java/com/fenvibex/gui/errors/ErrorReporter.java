package com.fenvibex.gui.errors;

import java.awt.Component;

import com.fenvibex.logging.Log;

/**
 * Reports errors of the viewer parts to the log through {@link ErrorHandler2}. The constants
 * name the category that is logged with the error; all of them are reported at error level.
 */
public class ErrorReporter
{
        public static final String ERROR_LEVEL = ErrorHandler2.LEVEL_ERROR;
        public static final String DEFAULT_MODE = ErrorHandler2.LEVEL_ERROR;
        public static final String DEFAULT_CATEGORY = "general";
        public static final String ERROR_GENERAL = "general";
        public static final String ERROR_IO = "io";

        private static ErrorReporter instance = null;

        private ErrorReporter()
        {
        }

        public static synchronized ErrorReporter getInstance()
        {
                if (instance == null)
                {
                    instance = new ErrorReporter();
                }
                return instance;
        }

        /**
         * Logs the category and the component the error belongs to (may be null), then the error.
         */
        public void report(Throwable e, Component parent, String category)
        {
            Log.error("error (" + category + ")" + (null == parent ? "" : " in " + parent.getClass().getName()));
            ErrorHandler2.getInstance().report(e, null, ErrorHandler2.LEVEL_ERROR);
        }
}
