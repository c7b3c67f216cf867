/*
 * Runs g_2.z over ten DescriptorHolder values in a fixed order during class initialization,
 * keeping only the results for G, K and F as three static TypeDescriptor fields.
 */
package app.valmero;

import org.slf4j.helpers.g_2;

public abstract class DescriptorHolders {

    public static final TypeDescriptor firstHolder;

    public static final TypeDescriptor secondHolder;

    public static final TypeDescriptor thirdHolder;

    static {
        g_2.z(DescriptorHolderD.value);
        g_2.z(DescriptorHolderB.value);
        g_2.z(DescriptorHolderC.value);
        g_2.z(DescriptorHolderE.value);
        g_2.z(DescriptorHolderJ.value);
        firstHolder = g_2.z(DescriptorHolderG.value);
        g_2.z(DescriptorHolderH.value);
        secondHolder = g_2.z(DescriptorHolderK.value);
        thirdHolder = g_2.z(DescriptorHolderF.value);
        g_2.z(DescriptorHolderI.value);
    }
}
