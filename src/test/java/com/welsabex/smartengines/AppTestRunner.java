/*
 * Gives each test method of the app a Robolectric sandbox whose class loader leaves some packages
 * to the JVM's own loader. createClassLoaderConfig starts from Robolectric's default configuration
 * for the method and adds the exclusions. Classes in those packages are therefore loaded once, and
 * their static state is shared by every sandbox.
 */
package com.welsabex.smartengines;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric runner for the app's tests: org.apache.http.* comes from the httpclient jars (as a device's
 * http library would give it) instead of android-all's partial copies, and the stand-in server (package
 * standin) is loaded once for the whole JVM, outside the sandboxes.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http")
                .doNotAcquirePackage("standin")
                // packagesToNotAcquire is not part of equals/hashCode: this keeps the sandbox apart
                .doNotAcquireClass("org.apache.http.conn.ssl.SSLSocketFactory")
                .build();
    }
}
