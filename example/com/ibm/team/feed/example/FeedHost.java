package com.ibm.team.feed.example;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.felix.atomos.Atomos;
import org.osgi.framework.Bundle;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.startlevel.BundleStartLevel;

/**
 * Does the host's part: starts Equinox over the class path with Atomos, so that every bundle on
 * the class path (this plug-in included) is installed and started, with its instance area in the
 * given workspace. The example and the tests share it.
 */
public class FeedHost {

	private final Framework fFramework;

	private FeedHost(Framework framework) {
		fFramework = framework;
	}

	public static FeedHost start(File workspace) throws Exception {
		Map<String, String> config = new HashMap<String, String>();
		config.put("osgi.instance.area", workspace.toURI().toString()); //$NON-NLS-1$
		config.put("osgi.configuration.area", new File(workspace, ".configuration").toURI().toString()); //$NON-NLS-1$ //$NON-NLS-2$
		config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
		config.put(Constants.FRAMEWORK_BEGINNING_STARTLEVEL, "3"); //$NON-NLS-1$
		Framework framework = Atomos.newAtomos().newFramework(config);
		framework.init();
		// The Eclipse runtime starts first, EMF (which reads the extension registry as it starts)
		// next, the plug-ins last; stopping goes the other way, so the plug-in can still save.
		for (Bundle bundle : framework.getBundleContext().getBundles()) {
			String name = String.valueOf(bundle.getSymbolicName());
			int level = name.startsWith("org.eclipse.emf.") ? 2 : name.startsWith("org.eclipse.") ? 1 : 3; //$NON-NLS-1$ //$NON-NLS-2$
			if (bundle.getBundleId() != 0) {
				bundle.adapt(BundleStartLevel.class).setStartLevel(level);
			}
		}
		framework.start();
		return new FeedHost(framework);
	}

	/**
	 * Stops every bundle; the feed plug-in saves its model as it stops.
	 */
	public void stop() throws Exception {
		fFramework.stop();
		fFramework.waitForStop(10000);
	}
}
