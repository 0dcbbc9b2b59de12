/*
 * Translates the numeric codes seen in Bluetooth HCI traffic (command opcodes, event codes, LE
 * subevent codes and status codes) into readable names. Four public static tables are filled once
 * during class initialization. The command table is fed through a LookupBuilder, two opcode/name
 * pairs per helper call. The other three tables are built from Entry arrays passed to
 * EntryMapFactory.toMap. Each lookup method reads one table and, for a code with no entry, formats
 * a fallback string from the raw number, so callers get text rather than null.
 */
package unnamed;

import java.util.Map;

/**
 * Declared abstract and holding only static members, so it acts as a holder of tables and helpers
 * and is not instantiated directly. Static initialization runs in source order: the block that
 * fills commandNames finishes before the statusNames, eventNames and leSubeventNames initializers
 * run.
 */
public abstract class HciTables {
  // opcode -> name
  public static final LookupBuilder commandNames;

  static {
    // The builder collects every opcode/name pair first. Only after the last put is build() called
    // and the result assigned to commandNames, so the final field is written exactly once.
    LookupBuilder builder = new LookupBuilder();
    // Each putTwo call takes the first opcode, then the builder, then the first name, then the
    // second opcode and second name. The builder sits in the second position, so keep this order
    // when adding rows. An opcode packs a 6-bit OGF above a 10-bit OCF. For example, 0x0401 is
    // 1025, giving OGF 1025 >> 10 = 1 and OCF 1025 & 0x3FF = 1.
    BuilderSupport.putTwo(0x0401, builder, "Inquiry", 0x0402, "Inquiry Cancel");
    BuilderSupport.putTwo(0x0405, builder, "Create Connection", 0x0406, "Disconnect");
    BuilderSupport.putTwo(0x0408, builder, "Create Connection Cancel", 0x0409, "Accept Connection Request");
    BuilderSupport.putTwo(0x040A, builder, "Reject Connection Request", 0x040B, "Link Key Request Reply");
    BuilderSupport.putTwo(0x040C, builder, "Link Key Request Negative Reply", 0x040D, "PIN Code Request Reply");
    BuilderSupport.putTwo(0x040E, builder, "PIN Code Request Negative Reply", 0x040F, "Change Connection Packet Type");
    BuilderSupport.putTwo(0x0411, builder, "Authentication Requested", 0x0413, "Set Connection Encryption");
    BuilderSupport.putTwo(0x0419, builder, "Remote Name Request", 0x041A, "Remote Name Request Cancel");
    BuilderSupport.putTwo(0x041B, builder, "Read Remote Supported Features", 0x041C, "Read Remote Extended Features");
    BuilderSupport.putTwo(0x041D, builder, "Read Remote Version Information", 0x041F, "Read Clock Offset");
    BuilderSupport.putTwo(0x0428, builder, "Setup Synchronous Connection", 0x0429, "Accept Synchronous Connection Request");
    BuilderSupport.putTwo(0x042B, builder, "IO Capability Request Reply", 0x042C, "User Confirmation Request Reply");
    BuilderSupport.putTwo(0x042D, builder, "User Confirmation Request Negative Reply", 0x042E, "User Passkey Request Reply");
    BuilderSupport.putTwo(0x042F, builder, "User Passkey Request Negative Reply", 0x0430, "Remote OOB Data Request Reply");
    BuilderSupport.putTwo(0x0433, builder, "Remote OOB Data Request Negative Reply", 0x0434, "IO Capability Request Negative Reply");
    BuilderSupport.putTwo(0x043D, builder, "Enhanced Setup Synchronous Connection", 0x043E, "Enhanced Accept Synchronous Connection Request");
    // Opcodes starting at 0x0800 carry OGF 2 (2048 >> 10 = 2). Rows are not kept in ascending
    // order; the 0x0813/0x080C row below shows that the position of a pair does not matter to the
    // lookup.
    BuilderSupport.putTwo(0x0803, builder, "Sniff Mode", 0x0804, "Exit Sniff Mode");
    BuilderSupport.putTwo(0x0809, builder, "QoS Setup", 0x080B, "Role Discovery");
    BuilderSupport.putTwo(0x080D, builder, "Switch Role", 0x080F, "Write Default Link Policy Settings");
    BuilderSupport.putTwo(0x0813, builder, "Sniff Subrating", 0x080C, "Read Link Policy Settings");
    // A single row may straddle two opcode groups. Here 0x080E has OGF 2, while 0x0C01 (3073) has
    // OGF 3073 >> 10 = 3.
    BuilderSupport.putTwo(0x080E, builder, "Write Link Policy Settings", 0x0C01, "Set Event Mask");
    BuilderSupport.putTwo(0x0C03, builder, "Reset", 0x0C05, "Set Event Filter");
    BuilderSupport.putTwo(0x0C0D, builder, "Read Stored Link Key", 0x0C11, "Write Stored Link Key");
    BuilderSupport.putTwo(0x0C12, builder, "Delete Stored Link Key", 0x0C13, "Write Local Name");
    BuilderSupport.putTwo(0x0C14, builder, "Read Local Name", 0x0C16, "Write Connection Accept Timeout");
    BuilderSupport.putTwo(0x0C18, builder, "Write Page Timeout", 0x0C19, "Read Scan Enable");
    BuilderSupport.putTwo(0x0C1A, builder, "Write Scan Enable", 0x0C1C, "Write Page Scan Activity");
    BuilderSupport.putTwo(0x0C1E, builder, "Write Inquiry Scan Activity", 0x0C23, "Read Class of Device");
    BuilderSupport.putTwo(0x0C24, builder, "Write Class of Device", 0x0C25, "Read Voice Setting");
    BuilderSupport.putTwo(0x0C26, builder, "Write Voice Setting", 0x0C2D, "Read Transmit Power Level");
    BuilderSupport.putTwo(0x0C31, builder, "Set Controller To Host Flow Control", 0x0C33, "Host Buffer Size");
    BuilderSupport.putTwo(0x0C35, builder, "Host Number Of Completed Packets", 0x0C39, "Read Current IAC LAP");
    BuilderSupport.putTwo(0x0C45, builder, "Write Inquiry Mode", 0x0C51, "Read Extended Inquiry Response");
    BuilderSupport.putTwo(0x0C52, builder, "Write Extended Inquiry Response", 0x0C55, "Read Simple Pairing Mode");
    BuilderSupport.putTwo(0x0C56, builder, "Write Simple Pairing Mode", 0x0C58, "Read Inquiry Response Transmit Power Level");
    BuilderSupport.putTwo(0x0C59, builder, "Write Inquiry Transmit Power Level", 0x0C5F, "Write Default Erroneous Data Reporting");
    BuilderSupport.putTwo(0x0C60, builder, "Read LE Host Support", 0x0C63, "Set Event Mask Page 2");
    BuilderSupport.putTwo(0x0C6C, builder, "Read LE Host Support", 0x0C6D, "Write LE Host Support");
    BuilderSupport.putTwo(0x0C79, builder, "Read Local OOB Data", 0x0C7B, "Read Secure Connections Host Support");
    BuilderSupport.putTwo(0x0C7C, builder, "Write Secure Connections Host Support", 0x0C7D, "Read Authenticated Payload Timeout");
    // 0x1001 (4097) begins OGF 4, since 4097 >> 10 = 4. Its OCF is 4097 & 0x3FF = 1.
    BuilderSupport.putTwo(0x0C7E, builder, "Write Authenticated Payload Timeout", 0x1001, "Read Local Version Information");
    BuilderSupport.putTwo(0x1002, builder, "Read Local Supported Commands", 0x1003, "Read Local Supported Features");
    BuilderSupport.putTwo(0x1004, builder, "Read Local Extended Features", 0x1005, "Read Buffer Size");
    BuilderSupport.putTwo(0x1009, builder, "Read BD_ADDR", 0x100A, "Read Data Block Size");
    BuilderSupport.putTwo(0x100B, builder, "Read Local Supported Codecs", 0x100D, "Read Local Supported Codecs [v2]");
    // 0x1401 (5121) gives OGF 5121 >> 10 = 5 with OCF 1.
    BuilderSupport.putTwo(0x1401, builder, "Read Failed Contact Counter", 0x1405, "Read RSSI");
    BuilderSupport.putTwo(0x1406, builder, "Read AFH Channel Map", 0x1407, "Read Clock");
    // From 0x2001 on, every opcode has OGF 8 (8193 >> 10 = 8), the LE commands, and the OCF runs
    // upward from 0x001.
    BuilderSupport.putTwo(0x1408, builder, "Read Encryption Key Size", 0x2001, "LE Set Event Mask");
    BuilderSupport.putTwo(0x2002, builder, "LE Read Buffer Size", 0x2003, "LE Read Local Supported Features");
    BuilderSupport.putTwo(0x2005, builder, "LE Set Random Address", 0x2006, "LE Set Advertising Parameters");
    BuilderSupport.putTwo(0x2007, builder, "LE Read Advertising Physical Channel Tx Power", 0x2008, "LE Set Advertising Data");
    BuilderSupport.putTwo(0x2009, builder, "LE Set Scan Response Data", 0x200A, "LE Set Advertising Enable");
    BuilderSupport.putTwo(0x200B, builder, "LE Set Scan Parameters", 0x200C, "LE Set Scan Enable");
    BuilderSupport.putTwo(0x200D, builder, "LE Create Connection", 0x200E, "LE Create Connection Cancel");
    BuilderSupport.putTwo(0x200F, builder, "LE Read Filter Accept List Size", 0x2010, "LE Clear Filter Accept List");
    BuilderSupport.putTwo(0x2011, builder, "LE Add Device To Filter Accept List", 0x2012, "LE Remove Device From Filter Accept List");
    BuilderSupport.putTwo(0x2013, builder, "LE Connection Update", 0x2014, "LE Set Host Channel Classification");
    BuilderSupport.putTwo(0x2015, builder, "LE Read Channel Map", 0x2016, "LE Read Remote Features");
    BuilderSupport.putTwo(0x2017, builder, "LE Encrypt", 0x2018, "LE Rand");
    BuilderSupport.putTwo(0x2019, builder, "LE Enable Encryption", 0x201A, "LE Long Term Key Request Reply");
    BuilderSupport.putTwo(0x201B, builder, "LE Long Term Key Request Negative Reply", 0x201C, "LE Read Supported States");
    BuilderSupport.putTwo(0x201D, builder, "LE Receiver Test", 0x201E, "LE Transmitter Test");
    BuilderSupport.putTwo(0x201F, builder, "LE Test End", 0x2020, "LE Remote Connection Parameter Request Reply");
    BuilderSupport.putTwo(0x2021, builder, "LE Remote Connection Parameter Request Negative Reply", 0x2022, "LE Set Data Length");
    BuilderSupport.putTwo(0x2023, builder, "LE Read Suggested Default Data Length", 0x2024, "LE Write Suggested Default Data Length");
    BuilderSupport.putTwo(0x2025, builder, "LE Read Local P-256 Public Key", 0x2026, "LE Generate DHKey");
    BuilderSupport.putTwo(0x2027, builder, "LE Add Device To Resolving List", 0x2028, "LE Remove Device From Resolving List");
    BuilderSupport.putTwo(0x2029, builder, "LE Clear Resolving List", 0x202A, "LE Read Resolving List Size");
    BuilderSupport.putTwo(0x202B, builder, "LE Read Peer Resolvable Address", 0x202C, "LE Read Local Resolvable Address");
    BuilderSupport.putTwo(0x202D, builder, "LE Set Address Resolution Enable", 0x202E, "LE Set Resolvable Private Address Timeout");
    BuilderSupport.putTwo(0x202F, builder, "LE Read Maximum Data Length", 0x2030, "LE Read PHY");
    BuilderSupport.putTwo(0x2031, builder, "LE Set Default PHY", 0x2032, "LE Set PHY");
    BuilderSupport.putTwo(0x2033, builder, "LE Receiver Test [v2]", 0x2034, "LE Transmitter Test [v2]");
    BuilderSupport.putTwo(0x2035, builder, "LE Set Advertising Set Random Address", 0x2036, "LE Set Extended Advertising Parameters");
    BuilderSupport.putTwo(0x2037, builder, "LE Set Extended Advertising Data", 0x2038, "LE Set Extended Scan Response Data");
    BuilderSupport.putTwo(0x2039, builder, "LE Set Extended Advertising Enable", 0x203A, "LE Read Maximum Advertising Data Length");
    BuilderSupport.putTwo(0x203B, builder, "LE Read Number of Supported Advertising Sets", 0x203C, "LE Remove Advertising Set");
    BuilderSupport.putTwo(0x203D, builder, "LE Clear Advertising Sets", 0x203E, "LE Set Periodic Advertising Parameters");
    BuilderSupport.putTwo(0x203F, builder, "LE Set Periodic Advertising Data", 0x2040, "LE Set Periodic Advertising Enable");
    BuilderSupport.putTwo(0x2041, builder, "LE Set Extended Scan Parameters", 0x2042, "LE Set Extended Scan Enable");
    BuilderSupport.putTwo(0x2043, builder, "LE Extended Create Connection", 0x2044, "LE Periodic Advertising Create Sync");
    BuilderSupport.putTwo(0x2045, builder, "LE Periodic Advertising Create Sync Cancel", 0x2046, "LE Periodic Advertising Terminate Sync");
    // The second name wraps onto the next line but is still the fifth argument of this putTwo
    // call.
    BuilderSupport.putTwo(0x2047, builder, "LE Add Device To Periodic Advertiser List", 0x2048,
        "LE Remove Device From Periodic Advertiser List");
    BuilderSupport.putTwo(0x2049, builder, "LE Clear Periodic Advertiser List", 0x204A, "LE Read Periodic Advertiser List Size");
    BuilderSupport.putTwo(0x204B, builder, "LE Read Transmit Power", 0x204C, "LE Read RF Path Compensation");
    // The last two opcodes are added one at a time with put(opcode, name), where the builder is
    // the receiver instead of an argument. 0x204E decodes to OGF 8, OCF 0x04E.
    builder.put(0x204D, "LE Write RF Path Compensation");
    builder.put(0x204E, "LE Set Privacy Mode");
    // build() yields a LookupBuilder, which is stored in the public field. commandName later calls
    // get(opcode) on it and treats a null result as an unknown opcode.
    commandNames = builder.build();
  }

  // errorcode -> name
  public static final Map statusNames = EntryMapFactory.toMap(new Entry[] {
      new Entry(0x01, "Unknown HCI Command"),
      new Entry(0x02, "Unknown Connection Identifier"),
      new Entry(0x03, "Hardware Failure"),
      new Entry(0x04, "Page Timeout"),
      new Entry(0x05, "Authentication Failure"),
      new Entry(0x06, "PIN or Key Missing"),
      new Entry(0x07, "Memory Capacity Exceeded"),
      new Entry(0x08, "Connection Timeout"),
      new Entry(0x09, "Connection Limit Exceeded"),
      new Entry(0x0A, "Synchronous Connection Limit Exceeded"),
      new Entry(0x0B, "Connection Already Exists"),
      new Entry(0x0C, "Command Disallowed"),
      new Entry(0x0D, "Connection Rejected: Limited Resources"),
      new Entry(0x0E, "Connection Rejected: Security Reasons"),
      new Entry(0x0F, "Connection Rejected: Unacceptable BD_ADDR"),
      new Entry(0x10, "Connection Accept Timeout Exceeded"),
      new Entry(0x11, "Unsupported Feature or Parameter Value"),
      new Entry(0x12, "Invalid HCI Command Parameters"),
      new Entry(0x13, "Remote User Terminated Connection"),
      new Entry(0x14, "Remote Device Terminated: Low Resources"),
      new Entry(0x15, "Remote Device Terminated: Power Off"),
      new Entry(0x16, "Connection Terminated By Local Host"),
      new Entry(0x17, "Repeated Attempts"),
      new Entry(0x18, "Pairing Not Allowed"),
      new Entry(0x1A, "Unsupported Remote/LMP Feature"),
      new Entry(0x1E, "Invalid LMP/LL Parameters"),
      new Entry(0x1F, "Unspecified Error"),
      new Entry(0x20, "LMP/LL Response Timeout"),
      new Entry(0x23, "LMP/LL Error Transaction Collision"),
      new Entry(0x24, "LMP PDU Not Allowed"),
      new Entry(0x25, "Encryption Mode Not Acceptable"),
      new Entry(0x28, "Instant Passed"),
      new Entry(0x29, "Pairing With Unit Key Not Supported"),
      new Entry(0x2A, "Different Transaction Collision"),
      new Entry(0x2F, "Insufficient Security"),
      new Entry(0x30, "Parameter Out Of Mandatory Range"),
      new Entry(0x37, "Secure Simple Pairing Not Supported By Host"),
      new Entry(0x3A, "Controller Busy"),
      new Entry(0x3B, "Unacceptable Connection Parameters"),
      new Entry(0x3C, "Advertising Timeout"),
      new Entry(0x3D, "Connection Terminated: MIC Failure"),
      new Entry(0x3E, "Connection Failed To Be Established"),
      new Entry(0x40, "Coarse Clock Adjustment Rejected"),
      new Entry(0x42, "Limit Reached")
  });
  // event code -> name
  public static final Map eventNames = EntryMapFactory.toMap(new Entry[] {
      new Entry(0x01, "Inquiry Complete"),
      new Entry(0x02, "Inquiry Result"),
      new Entry(0x03, "Connection Complete"),
      new Entry(0x04, "Connection Request"),
      new Entry(0x05, "Disconnection Complete"),
      new Entry(0x06, "Authentication Complete"),
      new Entry(0x07, "Remote Name Request Complete"),
      new Entry(0x08, "Encryption Change"),
      new Entry(0x09, "Change Connection Link Key Complete"),
      new Entry(0x0B, "Read Remote Supported Features Complete"),
      new Entry(0x0C, "Read Remote Version Information Complete"),
      new Entry(0x0D, "QoS Setup Complete"),
      new Entry(0x0E, "Command Complete"),
      new Entry(0x0F, "Command Status"),
      new Entry(0x10, "Hardware Error"),
      new Entry(0x11, "Flush Occurred"),
      new Entry(0x12, "Role Change"),
      new Entry(0x13, "Number Of Completed Packets"),
      new Entry(0x14, "Mode Change"),
      new Entry(0x16, "PIN Code Request"),
      new Entry(0x17, "Link Key Request"),
      new Entry(0x18, "Link Key Notification"),
      new Entry(0x1B, "Max Slots Change"),
      new Entry(0x1C, "Read Clock Offset Complete"),
      new Entry(0x1D, "Connection Packet Type Changed"),
      new Entry(0x20, "Page Scan Repetition Mode Change"),
      new Entry(0x22, "Inquiry Result with RSSI"),
      new Entry(0x23, "Read Remote Extended Features Complete"),
      new Entry(0x2C, "Synchronous Connection Complete"),
      new Entry(0x2D, "Extended Inquiry Result"),
      new Entry(0x2F, "Encryption Key Refresh Complete"),
      new Entry(0x30, "IO Capability Request"),
      new Entry(0x31, "IO Capability Response"),
      new Entry(0x32, "User Confirmation Request"),
      new Entry(0x33, "User Passkey Request"),
      new Entry(0x34, "Remote OOB Data Request"),
      new Entry(0x35, "Simple Pairing Complete"),
      new Entry(0x36, "Link Supervision Timeout Changed"),
      new Entry(0x3E, "LE Meta"),
      new Entry(0x48, "Number Of Completed Data Blocks"),
      new Entry(0x57, "Authenticated Payload Timeout Expired"),
      new Entry(0xFF, "Vendor Specific")
  });
  // LE sub event codes -> name
  public static final Map leSubeventNames = EntryMapFactory.toMap(new Entry[] {
      new Entry(0x01, "LE Connection Complete"),
      new Entry(0x02, "LE Advertising Report"),
      new Entry(0x03, "LE Connection Update Complete"),
      new Entry(0x04, "LE Read Remote Features Complete"),
      new Entry(0x05, "LE Long Term Key Request"),
      new Entry(0x06, "LE Remote Connection Parameter Request"),
      new Entry(0x07, "LE Data Length Change"),
      new Entry(0x08, "LE Read Local P-256 Public Key Complete"),
      new Entry(0x09, "LE Generate DHKey Complete"),
      new Entry(0x0A, "LE Enhanced Connection Complete"),
      new Entry(0x0B, "LE Directed Advertising Report"),
      new Entry(0x0C, "LE PHY Update Complete"),
      new Entry(0x0D, "LE Extended Advertising Report"),
      new Entry(0x0E, "LE Periodic Advertising Sync Established"),
      new Entry(0x0F, "LE Periodic Advertising Report"),
      new Entry(0x10, "LE Periodic Advertising Sync Lost"),
      new Entry(0x11, "LE Scan Timeout"),
      new Entry(0x12, "LE Advertising Set Terminated"),
      new Entry(0x13, "LE Scan Request Received"),
      new Entry(0x14, "LE Channel Selection Algorithm")
      });
  /**
   * Returns the table name when the opcode is registered. Otherwise it decodes the opcode into its
   * OGF and OCF fields so an unregistered command can still be placed in its group. The opcode is
   * passed as an int and autoboxed for the get call.
   */
  public static String commandName(int opcode) {
    // The cast assumes every stored value is a String. A value of another type would raise
    // ClassCastException here instead of falling through to the unknown branch.
    String name = (String) commandNames.get(opcode);
    if (name == null) {
      // Shift binds tighter than &, so this computes (opcode >> 10) & 0x3F for the OGF and opcode
      // & 0x3FF for the OCF. For example, 0x0C99 is 3225, which gives OGF 3 and OCF 0x099 and
      // prints "Unknown Command (OGF 0x03, OCF 0x099)". Bits above 16 are dropped by the 6-bit
      // mask: 0x10000 gives OGF (65536 >> 10) & 63 = 0. The %02X and %03X widths are minimums, so
      // larger values are never cut short.
      return String.format("Unknown Command (OGF 0x%02X, OCF 0x%03X)", opcode >> 10 & 0b111111, opcode & 0b1111111111);
    } else {
      return name;
    }
  }

  /**
   * Looks up a top-level event code in eventNames. It returns the bare name with no code appended,
   * unlike statusName.
   */
  public static String eventName(int code) {
    String name = (String) eventNames.get(code);
    if (name == null) {
      // For example, code 0x15 has no entry and yields "Unknown Event (0x15)". A negative int
      // would print in two's complement, so -1 becomes "Unknown Event (0xFFFFFFFF)".
      return String.format("Unknown Event (0x%02X)", code);
    } else {
      return name;
    }
  }

  /**
   * Subevent codes are those carried inside an LE Meta event, which is event code 0x3E in
   * eventNames. The numbering overlaps the top-level event table: 0x01 is "LE Connection Complete"
   * here but "Inquiry Complete" in eventName. Callers must therefore send a code to the method
   * matching where it was read.
   */
  public static String leSubeventName(int code) {
    String name = (String) leSubeventNames.get(code);
    if (name == null) {
      // For example, 0x15 lies past the last registered subevent (0x14) and yields "LE Unknown
      // Subevent (0x15)".
      return String.format("LE Unknown Subevent (0x%02X)", code);
    } else {
      return name;
    }
  }

  /**
   * Unlike the other lookups, a known status is returned with its hex code appended. An unknown
   * status is returned as bare hex with no "Unknown" wording, so callers cannot tell the two cases
   * apart by a fixed prefix.
   */
  public static String statusName(int code) {
    // Zero is handled before the lookup because statusNames has no 0x00 entry. Without this line,
    // success would print as the bare string "0x00".
    if (code == 0x00) return "Success (0x00)";
    String name = (String) statusNames.get(code);
    // For example, 0x05 yields "Authentication Failure (0x05)". Code 0x19 is not in the table and
    // yields just "0x19".
    return (name != null) ? String.format("%s (0x%02X)",  name, code) : String.format("0x%02X", code);
  }
}
