/*
 * Copies the design side of a store model into data packages. For each design package it builds a
 * file-directory data package with the same name and physical name. That package imports the
 * design package's class elements, and is then added to the model.
 */
package MITI.bridges.file.common.bridge;

import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFileDirectory;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRStoreModel;

import java.util.SortedSet;

public class FileModelConvertor {

    private MIRStoreModel model = null;

    public FileModelConvertor(MIRStoreModel model) {
        this.model = model;
    }

    /**
     * Returns false and changes nothing when no model was given; otherwise returns true once every
     * design package has been copied.
     */
    public boolean convert() {
        if (model == null) return false;

        for (MIRDesignPackage mirdp: (SortedSet<MIRDesignPackage>) (SortedSet) model.getDesignPackages()) {
            model.addDataPackage(clonePackage(mirdp));
        }

        return true;
    }

    private MIRDataPackage clonePackage(MIRDesignPackage mirdp) {
        // The copy is a file directory, so the data side of the model describes folders even
        // though the source is a generic design package.
        MIRDataPackage mirdp1 = new MIRFileDirectory();
        mirdp1.setName(mirdp.getName());
        mirdp1.setPhysicalName(mirdp.getPhysicalName());

        for (MIRNamespaceElement element: (SortedSet<MIRNamespaceElement>) (SortedSet) mirdp.getNamespaceElements()) {
            // only class elements (element type 13) are imported
            if (element.getElementType() != MIRElementType.CLASS) continue;

            // The element object itself is passed in, not a new one, so the data package refers to
            // the same classes as the design package.
            mirdp1.addImportedNamespaceElement(element);
        }
        
        return mirdp1;
    }
}
