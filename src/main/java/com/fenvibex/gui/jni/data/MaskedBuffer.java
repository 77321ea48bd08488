package com.fenvibex.gui.jni.data;

import static com.fenvibex.log.Logger2.logDebug;
import static com.fenvibex.log.Logger2.logDebugValue;
import static com.fenvibex.log.Logger2.logErrorHex;

import com.fenvibex.crypto.Sha256Digest;

import java.security.SecureRandom;
import java.util.Random;

// Status codes: 553648129 success, -520028411 not initialized,
// -520028164 invalid parameter, -520028412 no buffer space left,
// -520028174 cleaning failed.
public final class MaskedBuffer
{
    private byte data [] = null;
    private byte mask [] = null;
    
    // number of bytes written to 'data':
    private int position = 0;
    
    public  MaskedBuffer()
    {
        int iResult = 553648129;
        
        //initialize masks array(s):
        iResult = initMasks();
        if( 553648129 != iResult )
        {
            logErrorHex( "initSec failed", iResult );
        }
        
        // The length must equal the 64-byte mask; isInitialized rejects unequal lengths.
        data = new byte [64];
        for( int c=0; c < data.length; c++ )
        {
            // An empty buffer stores the mask bytes themselves (0 XOR mask), so every slot unmasks
            // to zero.
            data[c] = maskByte( (byte)0, c );
        }
        
        logDebugValue( "first buffer length", data.length );
        logDebugValue( "second buffer length", mask.length );
    }
    
    /**
     * Is memory initialized.
     * Check that 'data' and 'mask' referaneces are not null and
     * that they have same, not zero, length.
     * @return returns true if 'data' and 'mask' arrays are 
     *         successfully initialized, otherwise - false.
     */
    public boolean isInitialized()
    {
        if (( null == data )
        ||  (  0  == data.length )
        ||  ( null == mask )
        ||  ( mask.length != data.length ))
        {
             return false;
        }
        return true;
    }
    
    /**
     * Convert masks 'data' to 'byte array' .
     * @return byte [] array - successful result,
     *         null - fail;
     */
    public final byte [] toByteArray()
    {
      // Returns all 64 unmasked bytes, not just up to position. The caller decides how many are
      // valid and should zero the copy after use.
      if( false == isInitialized())
        return null;
      
      byte [] result = new byte [data.length];
      for( int c=0; c < result.length;  c++)
      {
        result[c]= unmaskByte( data[c], c );
      }
      
      return result;
    }

    /**
     * Arithmetic get operation on byte level.
     * @param index
     * @return value of byte 
     */
    public byte getByte( int index )
    {
      if( false == isInitialized())
      {
        return 0;
      }
  
      // Only the upper bound is checked; a negative index throws.
      if( data.length > index )
      {
        return unmaskByte( data[index], index );
      }
  
      return 0;
    }
    
    /**
     * Get data length.
     * @return data length
     */
    public final int getCapacity()
    {
      if( false == isInitialized() )
      {
        return -1;
      }
    
      return data.length;
    } 
    
    /**
     * Get the write position.
     * @return position
     */
    public final int getPosition()
    {
      if( false == isInitialized() )
      {
        return -1;
      }
    
      return position;
    }
    
    /**
     * Append a buffer to current buffer.
     * @param buffer is memory buffer to append
     * @return result of byte appending
     */
    public final int appendBuffer( MaskedBuffer buffer )
    {
        if( null == buffer )
        {
            return -520028164;
        }
        
        byte [] tmpBytes = buffer.toByteArray();
        // Only the source's written bytes are appended; an empty source (position 0) is rejected
        // as an invalid parameter.
        int iResult = appendBytes( tmpBytes, buffer.getPosition() );
        
        //make a cleaning:
        for( int j= 0; j< tmpBytes.length; j++ )
        {
            tmpBytes[j]= (byte)0;
        }
        
        return iResult;
    }
    
    /**
     * Append an array to current buffer.
     * @param bytes is byte array to append
     * @param length number of bytes to op
     * @return result of byte appending
     */
    public final int appendBytes( byte [] bytes, int length )
    {
        if( false == isInitialized() )
        {
            return -520028411;
        }
        
        if( ( null == bytes ) || 
            ( 0 == length ) || ( length > bytes.length ) )
        {
            return -520028164;
        }
        
        // All or nothing: with position 60 and length 5, 65 > 64, so nothing is written.
        if( data.length < ( position + length ) )
        {
            return -520028412;
        }
        
        for( int j= 0; j< length; j++ )
        {
            data[position + j] = maskByte( bytes[j], position + j );
        }
        
        position = position + length;
        
        return 553648129;
    }
    
    /**
     * Append a byte to current buffer.
     * @param b - byte to be appended 
     * @return  result of byte appending.
     */
    public final int appendByte( byte b )
    {
      logDebug( "appending a byte..." );
      
      if( false == isInitialized() )
      {
        logErrorHex( "not initialized",
                     -520028411 );
        return -520028411;
      }
      
      if( data.length <= position )
      {
        return -520028412;
      }
      
      data[ position ] = maskByte( b, position );
      position++;
      
      return 553648129;
    }
    
    /**
     * Set the buffer.
     * @param byteBuffer
     * @return common flag of the process. 
     */
    public final int setBuffer( MaskedBuffer byteBuffer )
    {
        if( null == byteBuffer )
        {
            return -520028164;
        }
        
        byte [] tmpBytes = byteBuffer.toByteArray();
        
        int result = setBytes( tmpBytes, byteBuffer.getPosition() );
        
        //make a cleaning:
        for( int j= 0; j< tmpBytes.length; j++ )
        {
            tmpBytes[j] = (byte)0;
        }
        
        return result;
    }   
    
    /**
     * Set an array to the buffer.
     * @param byteArray buffer to fill 
     * @return result of byte setting
     */
    public final int setBytes( byte [] byteArray )
    {
        if( null == byteArray )
        {
            return -520028164;
        }
        
        return setBytes( byteArray, byteArray.length );
    }
    
    /**
     * Set an array to the buffer.
     * @param bytes buffer to fill 
     * @param length count of bytes to pick to source array
     * @return result of byte setting
     */
    public final int setBytes( byte [] bytes, int length )
    {
        if( false == isInitialized() )
        {
            return -520028411;
        }
        
        if( ( null == bytes ) || 
            ( 0 == length ) || ( length > bytes.length ) )
        {
            return -520028164;
        }
        
        // Checked before clear, so a rejected call keeps the old content.
        if( data.length < length )
        {
            return -520028412;
        }
        
        // Replaces rather than appends; bytes beyond length from earlier content are reset to
        // masked zero.
        if( 553648129 != clear() )
        {
            return -520028174;
        }
        
        for( int j= 0; j< length; j++ )
        {
            data[j] = maskByte( bytes[j], j );
        }
        
        position = length;
        
        return 553648129;
    }
    
    /**
     * Clear masks buffer.
     */
    public final int clear()
    {   
        //clean up everything in buffer:
      if(  null == data )
        return 0;
      
      for( int k= 0; k< data.length; k++ )
      {
        // Writes masked zero rather than raw zero, so each slot unmasks to zero.
        data[k] = maskByte( (byte)0, k );
      }
      
      position = 0;
      
      return 553648129;
    }

    /**
     * Clear the last added byte.
     * @return result of cleaning (success or fail)
     */
    public final int popByte()
    {   
        //clean up last byte in buffer:
      if(  null == data )
      {
          return 0;
      }
      
      if( 0 == position )
      {
          return -520028174;
      }
      
      --position;
      
      data[position] = maskByte( (byte)0, position );
      
      return 553648129;
    }

    /**
     * {@inheritDoc}
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
      if( null != data )
      {
          // Identity hash of the array, not based on content.
          return data.hashCode();
      }
      
      return super.hashCode();
    }
    
    /**
     * Compare contents
     * @param other the object to be compared.
     * @return true if  the argument is not null and represents the same object, 
     *             false - otherwise. 
     */
    public boolean contentEquals( MaskedBuffer other )
    {
      if( null == other )
      {
          return false;
      }
      
      if( null == data )
      {
          return false;
      }
      
      if( other.getCapacity() != data.length )
      {
          return false;
      }
      
      // Compares all 64 unmasked bytes, including those past position. Buffers with different
      // masks are equal if their plain content matches.
      for( int i=0; i < data.length; i++ )
      {
        if( other.getByte( i ) != getByte( i ) )
          return false;
      }
      
      return true;
    }
    
    
    /**
     * {@inheritDoc}
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
      if( null != data )
      {
          // Renders the masked bytes in the platform charset, not the plain content.
          return new String( data );
      }
      
      return super.toString();
    }

    /**
     * {@inheritDoc}
     * @see java.lang.Object#finalize()
     */
    @Override
    protected void finalize() throws Throwable
    {
        // Resets the content to masked zero before the object is collected.
        clear();
    
        super.finalize();
    }
    
    /**
     * Mask arrays initialization.
     * @return common flag of the process.
     */
    private int initMasks()
    {
      int iResult = 553648129;
      
      // Built from two SHA-256 digests of 1024 random bytes each, giving 32 + 32 = 64 mask bytes.
      // This relies on the digest being exactly 32 bytes long. Always reports success.
      mask = new byte [64];
      
      Random rnd = new SecureRandom();
      
      byte tmpBytes [] = new byte [ 1024 ];
      
      rnd.nextBytes( tmpBytes );
      
      Sha256Digest crypto = new Sha256Digest();
      
      byte resBytes [] = crypto.digest( tmpBytes );
      
      //make a cleaning:
      for( int j= 0; j< tmpBytes.length; j++ )
      {
        tmpBytes[j] = (byte)0;
      }
      
      for( int j= 0; j< resBytes.length; j++ )
      {
        mask[j] =  resBytes[j];
        //make a cleaning:
        resBytes[j] = (byte)0;
      }
      
      rnd = new SecureRandom();
      
      rnd.nextBytes( tmpBytes );
      
      crypto = new Sha256Digest();
      
      resBytes = crypto.digest( tmpBytes );
      
      //make a cleaning:
      for( int j= 0; j< tmpBytes.length; j++ )
      {
        tmpBytes[j] = (byte)0;
      }
      
      for( int j= 0; j< resBytes.length; j++ )
      {
        mask[32 + j] = resBytes[j];
      //make a cleaning:
        resBytes[j] = (byte)0;
      }
      
      return iResult; 
    }
    
    
    /**
     * This method is responsible for masking every byte
     * of the 'data' array.
     * @param b byte is byte to mask.
     * @param position is byte's position in array.
     * @return byte: masked byte.
     */
    private byte maskByte(byte b, int position )
    {
          // XOR is its own inverse, so masking and unmasking are the same operation. Position must
          // lie in 0..63.
          return (byte)(  b ^ mask[position] );
    }
    
    /**
     * This method is responsible for unmasking every bytes
     * of the 'data' array.
     * @param b byte to unmask.
     * @param position is byte's position in array.
     * @return byte: unmasked byte.
     */
    private byte unmaskByte(byte b, int  position )
    {
      return (byte)( b ^ mask[position] );
    }
    
}
