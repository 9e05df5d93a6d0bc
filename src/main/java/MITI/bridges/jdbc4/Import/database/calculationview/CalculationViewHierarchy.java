/*
 * Moves calculation view entities out of their data packages and into nested design packages,
 * which it builds from the package path in each view's physical name. build walks every data
 * package of the model and picks the SQL view entities whose native type matches the calculation
 * view classifier type. For each one it takes the text before the first slash as a dotted package
 * path. buildPackageHierarchy finds or creates one design package per dotted segment, the first at
 * model level and the rest as children, and returns the innermost one. The view is then owned by
 * that package and is only imported by its old data package.
 */
package MITI.bridges.jdbc4.Import.database.calculationview;

import MITI.bridges.jdbc4.Import.database.objects.Classifier;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStoreModel;

import java.util.HashSet;
import java.util.SortedSet;

public class CalculationViewHierarchy {
    MIRStoreModel model;
    /**
     * Native type stamped on each design package that this class creates.
     */
    private String SAP_HANA_PACKAGE ="SAP_HANA_PACKAGE";


    public CalculationViewHierarchy(MIRStoreModel model) {
        this.model=model;
    }

    public void build() {
        // The double cast turns the SDK's raw sorted set into a typed one for the loop.
        for(MIRDataPackage mirdp:(SortedSet<MIRDataPackage>) (SortedSet) model.getDataPackages()) {
            // Iterates over a copy because the loop body removes elements from this data package.
            for(MIRNamespaceElement element:new HashSet<MIRNamespaceElement>(mirdp.getNamespaceElements())) {
                // element type code of SQL view entities
                if(element.getElementType() == MIRElementType.SQL_VIEW_ENTITY) {
                    MIRSQLViewEntity viewEntity=(MIRSQLViewEntity) element;
                    // The comparison is case-insensitive, against the string form of the
                    // calculation view classifier type.
                    if(viewEntity.getNativeType().equalsIgnoreCase(Classifier.ClassifierType.CALCULATION_VIEW.toString())) {
                        String physicalName=viewEntity.getPhysicalName();
                        // Package part before the first slash, e.g. "a.b.c/V1" gives "a.b.c". A
                        // name with no slash has no package part and stays in its data package.
                        int slash=physicalName.indexOf('/');
                        if(slash == -1) {
                            continue;
                        }
                        String level1Name=physicalName.substring(0,slash);
                        //make/add package folder structure
                        MIRDesignPackage findLastDesignPackage=buildPackageHierarchy(level1Name,viewEntity);

                        // Removal comes first so that the view has a single owning package;
                        // afterwards the old data package only refers to it as an imported
                        // element.
                        mirdp.removeNamespaceElement(viewEntity);
                        // If addNamespaceElement throws IllegalArgumentException, the view is
                        // added through addNamespaceElementUniqueName instead.
                        try {
                            findLastDesignPackage.addNamespaceElement(viewEntity);
                        } catch(IllegalArgumentException e) {
                            findLastDesignPackage.addNamespaceElementUniqueName(viewEntity);
                        }
                        mirdp.addImportedNamespaceElement(viewEntity);
                    }
                }
            }
        }

    }
    //add entire structure of package to model and return the innermost package
    private MIRDesignPackage buildPackageHierarchy(String tempLevel1,MIRSQLViewEntity viewEntity) {
        // Example with "a.b.c": "a" is looked up at model level. The loop then finds or creates
        // "b" under "a" with physical name "a.b", then "c" under "b" with physical name "a.b.c",
        // and returns "c".
        int loc;
        loc=tempLevel1.indexOf('.',0);
        // No dot means the whole path is one top-level package, which is reused if the model
        // already has one of that name.
        if(loc == -1) {
            MIRDesignPackage mirdp=model.getDesignPackage(tempLevel1);
            if(mirdp == null) {
                mirdp=new MIRDesignPackage();
                mirdp.setName(tempLevel1);
                mirdp.setPhysicalName(tempLevel1);
                mirdp.setNativeType(SAP_HANA_PACKAGE);
                model.addDesignPackage(mirdp);
            }
            return mirdp;
        } else {
            int index=loc;
            String lastDesignPackageName=tempLevel1.substring(0,index);// top most level
            String lastPhysicalName=lastDesignPackageName;
            // Only the top-level package is looked up on the model; deeper ones are searched among
            // the parent's children through getDesignPackage.
            MIRDesignPackage f=model.getDesignPackage(lastDesignPackageName);
            if(f == null) {
                f=new MIRDesignPackage();
                f.setName(lastDesignPackageName);
                f.setPhysicalName(lastPhysicalName);
                f.setNativeType(SAP_HANA_PACKAGE);
                model.addDesignPackage(f);
            }
            String physicalName="";
            MIRDesignPackage lastSearchedPackage=f;
            String tempLevel2;

            // loc holds the dot before the current segment and index holds the dot after it; the
            // loop ends once the last segment, which runs to the end of the string, is handled.
            while(index != -1) {
                index=tempLevel1.indexOf('.',index+1);// search next
                if(index == -1) {
                    tempLevel2=tempLevel1.substring(loc+1);
                    // The physical name is the full dotted prefix up to and including this
                    // segment.
                    physicalName=tempLevel1;
                } else {
                    tempLevel2=tempLevel1.substring(loc+1,index);
                    physicalName=tempLevel1.substring(0,index);
                }

                f=getDesignPackage(lastSearchedPackage,tempLevel2);
                if(f == null) {
                    f=new MIRDesignPackage();
                    f.setName(tempLevel2);
                    f.setPhysicalName(physicalName);
                    f.setNativeType(SAP_HANA_PACKAGE);
                    // A new child is attached under its parent, not added to the model directly.
                    lastSearchedPackage.addNamespaceElement(f);

                }
                lastSearchedPackage=f;
                loc=index;
            }
            return lastSearchedPackage;
        }
    }
    //child design package with the given name, case-insensitive
    private MIRDesignPackage getDesignPackage(MIRDesignPackage mirdp,String key) {
        // Returns the first match in the set's iteration order, or null when no child matches.
        for(MIRNamespaceElement element:(SortedSet<MIRNamespaceElement>) (SortedSet) mirdp.getNamespaceElements()) {
            if(element instanceof MIRDesignPackage) {
                MIRDesignPackage dp=(MIRDesignPackage)element;
                if(dp.getName().equalsIgnoreCase(key)) {
                    return dp;
                }
            }
        }
        return null;
    }
}
