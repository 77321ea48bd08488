package com.fenvibex.xml.val.schema;

/**
 * Carries the schema built for one validation run.
 */
class SchemaHolder
{

  /**
   * schema starts null. loadSchema fills it, and validate reads it afterwards.
   */
  SchemaHolder(final BufferSchemaValidator ownerValidator)
  {
    validator = ownerValidator;
    schema = null;
  }

  final BufferSchemaValidator                 validator;
  javax.xml.validation.Schema schema;
}
