/*
 * Registration runs in a fixed order: the DaeadWrapper wrapper and its legacy constructor always
 * go into the global primitive registry first. If FIPS-only mode is on, it stops there. Otherwise,
 * when the compatibility check passes, it adds the serializers and parsers, the AES-SIV primitive
 * constructor, named parameter presets, the key creator and deriver, and the legacy key manager.
 * When the check fails, it ends in SecurityErrors.fail. The static block runs the registration
 * when the class is initialized, and callers may also invoke it directly.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;

/** Registers the AES-SIV key type with the primitive, serialization, parameters and key registries. */
public abstract class AesSivRegistration {

  static {
    // Reading the field makes sure the bootstrap class is initialized first.
    int marker = RegistryBootstrap.marker;
    try {
      AesSivRegistration.registerAesSivKey();
    } catch (GeneralSecurityException e) {
      // A registration failure during class initialization turns into an initializer error, so the
      // class fails to load instead of being left half registered.
      throw new ExceptionInInitializerError(e);
    }
  }

  public static void registerAesSivKey() throws GeneralSecurityException {
    PrimitiveRegistry registry = PrimitiveRegistry.globalInstance;
    registry.registerWrapper(DaeadWrapper.WRAPPER);
    registry.registerConstructor(DaeadWrapper.LEGACY_CONSTRUCTOR);
    // In FIPS-only mode the wrapper and legacy constructor stay registered, but nothing AES-SIV
    // specific is added.
    if (FipsPolicy.onlyFips()) {
      return;
    }
    PrimitiveFactory constructor = AesSivKeys.PRIMITIVE_CONSTRUCTOR;
    if (FipsChecks.isCompatible(1)) {
      ParamsSerializer serializer = AesSivSerialization.PARAMETERS_SERIALIZER;
      SerializationRegistry serialization = SerializationRegistry.globalInstance;
      serialization.registerParametersSerializer(AesSivSerialization.PARAMETERS_SERIALIZER);
      serialization.registerParametersParser(AesSivSerialization.PARAMETERS_PARSER);
      serialization.registerKeySerializer(AesSivSerialization.KEY_SERIALIZER);
      serialization.registerKeyParser(AesSivSerialization.KEY_PARSER);
      registry.registerConstructor(AesSivKeys.PRIMITIVE_CONSTRUCTOR);
      ParametersRegistry parameters = ParametersRegistry.globalInstance;
      HashMap map = new HashMap<>();
      map.put("", AesSivPresets.DEFAULT);
      AesSivParamsBuilder builder = AesSivParams.builder();
      // SIV uses a double-length key split into two AES keys, so 64 bytes gives two 256-bit
      // halves, matching the AES256 preset name.
      builder.setKeySizeBytes(64);
      builder.variant = OutputPrefixKind.RAW;
      map.put("AES256_SIV_RAW", builder.build());
      parameters.putAll(Collections.unmodifiableMap(map));
      KeyCreationRegistry.globalInstance.add(AesSivKeys.KEY_CREATOR, AesSivParams.class);
      KeyDerivationRegistry.globalInstance.add(AesSivKeys.KEY_DERIVER, AesSivParams.class);
      KeyManagers.globalInstance.register(AesSivKeys.LEGACY_KEY_MANAGER, true);
      return;
    }
    SecurityErrors.fail("Registering AES SIV is not supported in FIPS mode");
  }
}
