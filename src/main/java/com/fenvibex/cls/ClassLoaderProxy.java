package com.fenvibex.cls;

/**
  * Holds the class loader used for dynamic class loading.
  */
 public class ClassLoaderProxy
 {

     /**
      * The reference to the class loader that is used internally as basis
      * for dynamic class loading.
      */
     private static SecureClassLoader m_ClassLoader;


     /**
      * This constructor is only accessible by internal components.
      */
     private ClassLoaderProxy(SecureClassLoader cls){
         // The field is static, so every construction replaces the loader for all callers.
         m_ClassLoader = cls;
     }

 /** set the current threads context class loader to the internal class loader
  */
 public synchronized static final void setupCL()
 {
     // This affects only the calling thread, while other threads keep their own context class
     // loader.
     Thread.currentThread().setContextClassLoader(m_ClassLoader);
 }

 /**
  * get the dynamic class loader that is used for dynamic
  * loading of interfaces and implementations
  */
 public synchronized static final SecureClassLoader getClassLoader(){
     // It synchronizes on the class, like setupCL.
     return m_ClassLoader;
 }

 }
