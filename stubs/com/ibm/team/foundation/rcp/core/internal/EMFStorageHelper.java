// Stand-in for the foundation library's EMFStorageHelper: keeps an EMF model as an XMI file in a
// plug-in's state location.
package com.ibm.team.foundation.rcp.core.internal;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;

public class EMFStorageHelper {

    private static final String DEFAULT_MODEL_FILE = "data.xmi"; //$NON-NLS-1$

    public static URI getModelURI(String pluginId) {
        return getModelURI(pluginId, DEFAULT_MODEL_FILE);
    }

    /** The file URI of fileName in the state location of the plug-in. */
    public static URI getModelURI(String pluginId, String fileName) {
        File location = Platform.getStateLocation(Platform.getBundle(pluginId)).toFile();
        return URI.createFileURI(new File(location, fileName).getAbsolutePath());
    }

    /**
     * Loads the root object of the model file, or of the backup file when the model file is
     * missing, empty or unreadable; null when neither gives one. The root stays in a resource
     * whose URI is modelURI in both cases. After a load from the backup, the backup is copied over
     * the model file, so that the model file is a good copy again (it is what gets backed up next).
     */
    public static EObject loadModel(URI modelURI, URI backupURI) {
        EObject root = load(modelURI, modelURI);
        if (root == null && backupURI != null) {
            root = load(backupURI, modelURI);
            if (root != null) {
                try {
                    Files.copy(new File(backupURI.toFileString()).toPath(), new File(modelURI.toFileString()).toPath(),
                            StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    // the model file is written at the next store
                }
            }
        }
        return root;
    }

    /** Reads the file at fileURI into a new resource with URI resourceURI; null on any failure. */
    private static EObject load(URI fileURI, URI resourceURI) {
        File file = new File(fileURI.toFileString());
        if (!file.isFile() || file.length() == 0) {
            return null;
        }
        Resource resource = createResourceSet().createResource(resourceURI);
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            resource.load(in, null);
        } catch (IOException e) {
            return null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing left to do
                }
            }
        }
        return resource.getContents().isEmpty() ? null : resource.getContents().get(0);
    }

    /**
     * Writes the XMI of the object's resource to the file at uri; the object stays in its
     * resource, whose URI is left unchanged. An object without a resource is saved through a
     * resource made for the purpose, which it leaves again afterwards.
     */
    public static void storeModel(URI uri, EObject object) throws IOException {
        Resource resource = object.eResource();
        if (resource == null) {
            Resource temporary = createResourceSet().createResource(uri);
            temporary.getContents().add(object);
            try {
                temporary.save(null);
            } finally {
                temporary.getContents().remove(object);
            }
            return;
        }
        URI original = resource.getURI();
        resource.setURI(uri);
        try {
            resource.save(null);
        } finally {
            resource.setURI(original);
        }
    }

    private static ResourceSet createResourceSet() {
        ResourceSet set = new ResourceSetImpl();
        set.getResourceFactoryRegistry().getExtensionToFactoryMap().put(Resource.Factory.Registry.DEFAULT_EXTENSION,
                new XMIResourceFactoryImpl());
        return set;
    }
}
