/*
 * Builds a small model in memory, exports it to an XMI file, imports it back and prints its
 * structure twice. The model is a store model holding root_package, which holds child_package,
 * which holds child_class. The first printout walks packages recursively through processModel and
 * processPackage. The second uses the SDK's depthTraversal with PrintModelContnet. The logger is
 * set up with MyEventHandler before export and import, so their log events go to standard output.
 */
package MITI.samples.mir.sdk;

import MITI.MIRException;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIR_Object;
import MITI.sdk.mix.MIRMIXExport;
import MITI.sdk.mix.MIRMIXImport;
import MITI.server.services.common.LogEvent;
import MITI.util.log.LogEventHandler;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.util.Iterator;

public class MIRSdkDemo {

    // print the classes of a package, then process its sub-packages
    public void processPackage(MIRDesignPackage mirdp){
        System.out.println("MIRDesignPackage: "+mirdp.getName());
        // This first pass prints only the package's direct classes. The second loop recurses, so a
        // package's classes print before any sub-package's output. For the sample model,
        // root_package prints no class, then child_package prints child_class.
        for(Iterator iterator=mirdp.getNamespaceElementIterator(); iterator.hasNext();){
            MIRObject me=(MIRObject)iterator.next();
            // Matches by element type code rather than by Java type, so only elements reporting
            // the CLASS type are printed.
            if(MIRElementType.CLASS==me.getElementType())
                System.out.println("MIRClass: "+me.getName());
        }
        for(Iterator iterator=mirdp.getNamespaceElementIterator(); iterator.hasNext();){
            Object element=iterator.next();
            if(element instanceof MIRDesignPackage)
                processPackage((MIRDesignPackage)element);
        }
    }

    public void processModel(MIRStoreModel mirmodel){
        System.out.println("MIRModel: " + mirmodel.getName());
        for(Iterator iterator=mirmodel.getDesignPackageIterator(); iterator.hasNext();){
            MIRDesignPackage mirdp=(MIRDesignPackage)iterator.next();
            processPackage(mirdp);
        }
    }

    public static void main(String[] args) {
        try{
            MIRSdkDemo discoverer=new MIRSdkDemo();

            // A relative path, so the file is written to the working directory and read back from
            // there in the same run.
            String filename="sample.xml";

            System.out.println("Creating a model...");
            MIRStoreModel mirmodel=new MIRStoreModel();
            mirmodel.setName("my_model");
            MIRDesignPackage mirdp_parent=new MIRDesignPackage();
            mirdp_parent.setName("root_package");
            mirmodel.addDesignPackage(mirdp_parent);
            MIRDesignPackage mirdp_child=new MIRDesignPackage();
            mirdp_child.setName("child_package");
            mirdp_parent.addNamespaceElement(mirdp_child);
            MIRClass mirc=new MIRClass();
            mirc.setName("child_class");
            mirdp_child.addNamespaceElement(mirc);

            MIRLogger.init(new LogEventHandler[] { new MyEventHandler() });

            System.out.println("Exporting the model as XMI...");
            new MIRMIXExport().run(new File(filename), mirmodel);

            System.out.println("Importing the exported XMI...");
            // The imported object is checked for null and for the STORE_MODEL type before the cast
            // below; if either check fails, nothing is traversed.
            MIRObject mirobject=MIRMIXImport.load(new File(filename));

            if(mirobject!=null && mirobject.getElementType()==MIRElementType.STORE_MODEL){
                System.out.println("Traversing the model packaging structure ...");
                discoverer.processModel((MIRStoreModel)mirobject);

                System.out.println("Traversing the model Aggregation path ...");
                mirobject.depthTraversal(new MIRSdkDemo.PrintModelContnet());
            }
        }
        catch(Exception iaem)
        {
            // Errors from building, export, import or traversal all land here, and only their
            // toString text is printed, with no stack trace.
            System.out.println("exception="+iaem.toString());
        }
    }

    public static class PrintModelContnet implements MIR_Object.MIRTraversalOperation
    {
     public void pre_process (MIRObject mirobject, boolean isforward) throws MIRException
     {
        // Each visited object prints its type name and its name; post_process adds nothing after
        // children.
        System.out.println(MIRElementType.getName(mirobject.getElementType()) + ": "+ mirobject.getName());
     }
     public void post_process (MIRObject mirobject) throws MIRException {}
     public boolean traverse (MIRObject mirobject) throws MIRException
    { return true; }
    }
    
    public static class MyEventHandler extends LogEventHandler	{
		public void log(LogEvent event)	{
			System.out.println(event.toString());
		}

		public void logStackTrace(String stackTrace) {
			System.out.println(stackTrace);
		}
	}
}
