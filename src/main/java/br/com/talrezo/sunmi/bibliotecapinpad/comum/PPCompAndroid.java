package br.com.talrezo.sunmi.bibliotecapinpad.comum;

import br.com.talrezo.sunmi.bibliotecapinpad.InterfaceUsuarioPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.TecladoPINVirtual;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.abecs.output.AbecsFinishExecOutput;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.abecs.output.AbecsGetRespOutput;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.abecs.output.AbecsLookRespOutput;

/**
 * Interface contendo os métodos que realizam a implementação da integração com o utilitário do
 * Pinpad.
 */
public interface PPCompAndroid {

	/**
	 * Indica a interface que será responsável por processar as solicitações feitas pelo utilitário
	 * para a DLL PPCOMP.
	 *
	 * @param interfaceUsuarioPinpad Implementação da interface responsável por processar
	 * 								 as solicitações feitas pelo utilitário para a DLL
	 * 								 PPCOMP.
	 */
	void setInterfacePinpad(InterfaceUsuarioPinpad interfaceUsuarioPinpad);

	/**
	 * Indica ao componente qual é o teclado PIN virtual a ser utilizado durante
	 * as leituras de PIN.
	 *
	 * @param pinKeyPadView Teclado PIN virtual a ser utilizado ou null para utilizar o teclado
	 * 						padrão dos pinpads.
	 */
	boolean setVirtualKeyPadView(TecladoPINVirtual pinKeyPadView);

	/**
	 * Inicializa os seriais disponíveis para o uso como pinpad .
	 *
	 * @param interfaceUsuarioPinpad Interface de usuário do pinpad.
	 *
	 * @return 0, se não houver erro ou não zero caso contrário.
	 */
	int PP_Open(InterfaceUsuarioPinpad interfaceUsuarioPinpad);

	/**
	 * Libera todos os seriais utilizados para comunicação com o pinpad.
	 *
	 * @return 0, se não houver erro ou não zero caso contrário.
	 */
	int PP_Close();

	/**
	 * Dá início ao processo de lógica de execução de comandos da DLL.
	 *
	 * @param sTipo "GP" para identificar comando GetPIN
	 *              "GC" para identificar comando GetCard
	 *              "RC" para identificar comando RemoveCard
	 *              "GO" para identificar comando GoOnChip
	 *              "FC" para identificar comando FinishChip
	 *              "CD" para identificar comando ChipDirect
	 *              "CE" para identificar comando CheckEvent
	 *              "LT" para identificar comando TableLoadInit
	 *
	 * @return  0, inicialização OK.
	 * 			Não zero, código de erro.
	 */
	int PP_StartCmdGen(String sTipo);

	/**
	 * Encerra o processo de lógica de execução de comandos da DLL.
	 *
	 * @param pabResp  	Vetor com até 2 bytes, com os dados da resposta.
	 *                	Não possui os bytes de status '>KK'.
	 *            		Os bytes de resposta só serão válidos quando o retorno for
	 *            		PPCOMP_ERR_SUCCESS.
	 *
	 * @return   0, comando executado com sucesso.
	 *           Não zero, código de erro.
	 */
	int PP_CmdGen(byte[] pabResp);

	/**
	 * Dá início ao processo de lógica de execução do comando GetPIN da DLL.
	 *
	 * @param pszCmd 	Vetor de tamanho 256 com os dados do comando.
	 *           		Dados estruturado em caracteres ASCII
	 *           		{BY:blockUI, ProcessingMode}ExtendedDisplay, DisplayText, MinLen, MaxLen, ET, TIME, IP, TypeLine, AmountLine, PANLine, T1, KP, CA, SP, CL, DC, NR, CD, LK, NS, EF, EP.
	 *
	 * @return  0, inicialização OK.
	 *          Não zero, código de erro.
	 */
	int PP_StartGetPIN(String pszCmd);

	/**
	 * Encerra o processo de lógica de execução do comando GetPIN da DLL.
	 *
	 * @param pszResp  	Vetor de tamanho 64 com os dados da resposta.
	 *            		Dígitos na forma ASCII '0'..'9'.
	 *            		Finalizado por byte nulo.
	 *            		Utilizado o byte 0xFF para preencher a no PIN.
	 * @return   0, comando executado com sucesso.
	 *           Não zero, código de erro.
	 */
	int PP_GetPIN(byte[] pszResp);

	/**
	 * Dá início ao processo de lógica de execução do comando GetCard da DLL.
	 *
	 * @param pszCmd 	Vetor de tamanho 256 com os dados do comando.
	 *           		Dados estruturado em caracteres ASCII
	 *           		{BY:blockUI, ProcessingMode}ExtendedDisplay, DisplayText, MinLen, MaxLen, ET, TIME, IP, TypeLine, AmountLine, PANLine, T1, KP, CA, SP, CL, DC, NR, CD, LK, NS, EF, EP.
	 *
	 * @return  0, inicialização OK.
	 * 			Não zero, código de erro.
	 */
	int PP_StartGetCard(String pszCmd);

	/**
	 * Encerra o processo de lógica de execução do comando GetCard da DLL.
	 *
	 * @param pabResp  	Vetor com até 100 bytes, com os dados da resposta.
	 *                	Não possui os bytes de status '>KK'.
	 *            		Os bytes de resposta só serão válidos quando o retorno for
	 *            		PPCOMP_ERR_SUCCESS.
	 *
	 * @return   0, comando executado com sucesso.
 	 *           Não zero, código de erro.
	 */
	int PP_GetCard(byte[] pabResp);

	/**
	 * Dá início ao processo de lógica de execução do comando RemoveCard da DLL.
	 *
	 * @param pszCmd  Vetor de tamanho 256 com os dados do comando.
	 *           	  Dados estruturado em caracteres ASCII
	 *           	  AI, {DisplayText}.
	 *
	 * @return  0, inicialização OK.
	 * 			Não zero, código de erro.
	 */
	int PP_StartRemoveCard(String pszCmd);

	/**
	 * Encerra o processo de lógica de execução do comando RemoveCard da DLL.
	 *
	 * @param pabResp  	Vetor com até 5 bytes, com os dados da resposta.
     *           		Dados PARCIAIS:
     *           		{MSI},{CardTyep}.
     *           		Não possui os bytes de status '>KK'.
     *            		Os bytes de resposta só serão válidos quando o retorno for
     *            		PPCOMP_ERR_SUCCESS.
	 *
	 * @return   0, comando executado com sucesso.
	 *           Não zero, código de erro.
	 */
	int PP_RemoveCard(byte[] pabResp);

	/**
	 * Dá início ao processo de lógica de execução do comando GoOnChip da DLL.
	 *
	 * @param pszCmd  Vetor de tamanho 256 com os dados do comando.
	 *           	  Dados estruturado em caracteres ASCII
     *           	  MsgNbr, AmountLine, TAC, IAC, TermCap, TDOL, DDOL,
     *           	  {ExpPowerOff}.
	 *
	 * @return  0, inicialização OK.
	 * 			Não zero, código de erro.
	 */
	int PP_StartGoOnChip(String pszCmd);

	/**
	 * Encerra o processo de lógica de execução do comando GoOnChip da DLL.
	 *
	 * @param pabResp  	Vetor com até 60 bytes, com os dados da resposta.
     *           		Dados PARCIAIS:
     *           		{TAC}{IssuerScript1}{IssuerScript2}
     *           		Não possui os bytes de status '>KK'.
     *            		Os bytes de resposta só serão válidos quando o retorno for
     *            		PPCOMP_ERR_SUCCESS.
	 *
	 * @return   0, comando executado com sucesso.
	 *           Não zero, código de erro.
	 */
	int PP_GoOnChip(byte[] pabResp);

	/**
	 * Dá início ao processo de lógica de execução do comando FinishChip da DLL.
	 *
	 * @param pszCmd  Vetor de tamanho 256 com os dados do comando.
	 *           	  Dados estruturado em caracteres ASCII
     *           	  Result, {Tags}.
	 *
	 * @return  0, inicialização OK.
	 * 			Não zero, código de erro.
	 */
	int PP_FinishChip(String pszCmd, String identificacao, byte[] suporteValor);

	/**
	 * Dá início ao processo de lógica de execução do comando ChipDirect da DLL.
	 *
	 * @param pszCmd 	Vetor de tamanho 256 com os dados do comando.
	 *           		Dados estruturado em caracteres ASCII
	 *           		CmdMsg.
	 *
	 * @return  0, inicialização OK.
	 *          Não zero, código de erro.
	 */
	int PP_StartChipDirect(String pszCmd);

	/**
	 * Encerra o processo de lógica de execução do comando ChipDirect da DLL.
	 *
	 * @param pabResp  	Vetor com até 256 bytes, com os dados da resposta.
	 *                	Dados estruturados conforme manual.
	 *            		Não possui os bytes de status '>KK'.
	 *            		Os bytes de resposta só serão válidos quando o retorno for
	 *            		PPCOMP_ERR_SUCCESS.
	 *            		Finalizado por byte nulo.
	 * @return   0, comando executado com sucesso.
	 *           Não zero, código de erro.
	 */
	int PP_ChipDirect(byte[] pabResp);

	/**
	 * Dá início ao processo de lógica de execução do comando CheckEvent da DLL.
	 *
	 * @param pszCmd 	Vetor de tamanho 256 com os dados do comando.
	 *           		Dados estruturado em caracteres ASCII
	 *           		WaitEvent, TimeOut.
	 *
	 * @return  0, inicialização OK.
	 *          Não zero, código de erro.
	 */
	int PP_StartCheckEvent(String pszCmd);

	/**
	 * Encerra o processo de lógica de execução do comando CheckEvent da DLL.
	 *
	 * @param pabResp  	Vetor com até 9 bytes, com os dados da resposta.
     *           		Dados PARCIAIS:
     *           		- {Event},{KeyCode}
     *            		Dados estruturados conforme manual.
     *            		Não possui os bytes de status '>KK'.
     *            		Os bytes de resposta só serão válidos quando o retorno for
     *            		PPCOMP_ERR_SUCCESS.
	 *
	 * @return   0, comando executado com sucesso.
	 *           Não zero, código de erro.
	 */
	int PP_CheckEvent(byte[] pabResp);

	/**
	 * Dá início ao processo de lógica de execução do comando TableLoadInit da DLL.
	 *
	 * @param pszCmd 	Vetor de tamanho 256 com os dados do comando.
	 *           		Dados estruturado em caracteres ASCII
	 *           		Type.
	 *
	 * @return  0, inicialização OK.
	 *          Não zero, código de erro.
	 */
	int PP_TableLoadInit(String pszCmd);

	/**
	 * Encerra o processo de logica de execução de registros do comando TableLoad da DLL.
	 *
	 * @param pszCmd 	Vetor de tamanho 256 com os dados do comando.
	 *           		Dados estruturado em caracteres ASCII
	 *           		DadosBuffer.
	 *
	 * @return  0, inicialização OK.
	 *          Não zero, código de erro.
	 */
	int PP_TableLoadRec(String pszCmd);

	/**
	 * Encerra o processo de logica de execução de registros do comando TableLoad da DLL.
	 *
	 * @return  0, inicialização OK.
	 *          Não zero, código de erro.
	 */
	int PP_TableLoadEnd();

	/**
	 * O método PP_CheckSerialization verifica status da serialização de atualização da emv.
	 *
	 * @param bBuff  	Não possui os bytes de status do pinpad '>KK'.
	 *            		Dados estruturados como se segue:
	 *                  (1 byte) - Status PinPad
	 *                   0 Normal
     *                   1 Serialização em andamento
	 *
	 * @return      0 - Status da serialização verificado com sucesso
	 *              1 - Serialização desativada
	 *              2 - Não possui os bytes de status do pinpad '>KK'.
	 *              3 - Não foram possíveis obter os bytes de resposta do pinpad.
	 *              4 - Não foi possível obter o status da serialização.
	 */
	int PP_CheckSerialization(byte[] bBuff);

	/**
	 * O método PP_ExecSerialization executa a serialização de atualização da emv.
	 *
	 * @param bBuff  	Vetor com até 61 bytes, com os dados da resposta.
     *           		- Não possui os bytes de status do pinpad '>KK'.
     *           		- Dados estruturados como se segue:
     *           		- {Status},{DadosBuffer},{CodRespRemotoBytes}
     *           		- (1 byte) - Status de retorno.
     *           		- 0 Serialização OK
     *           		- 1 Erro na Serialização
     *           		- 2 Pedido de resposta remoto
     *           		- 6 Cancelado pelo usuário
     *           		- (54 bytes) - Dados do buffer para enviar ao host (opcional)
     *           		- (6-bytes) - Resposta do host em arrays de DigitoBytes (opcional)
	 *
	 * @return      Erro retornado pela execução.
	 */
	int PP_ExecSerialization(byte[] bBuff);

	/**
	 * O método PP_AbortSerializedCmd interrompe a serialização de atualização da emv.
	 *
	 */
	void PP_AbortSerializedCmd();

	/**
	 * O método GetInfo pega Versão do PP, Número Serial PP, Últimos 6 dígitos serial SAM1, Últimos 6 dígitos serial SAM2, Capaciade de Serialização de Bancos.
	 *
	 * @param pszCmd  Vetor de tamanho 256 com os dados do comando.
     *           	 Dados estruturado em caracteres ASCII
     *           	{byTableNbr} //Nro da Tabela (01 byte)
     *            	01=Enable OnLine PIN Table   |
     *                02=Enable OffLine PIN Table  |
     *                03=Disable OnLine PIN Table  |
     *                04=Disable OffLine PIN Table |
     *                05=Enable ATM PIN Table      |
     *                06=Disable ATM PIN Table
	 * @param  bBuff  	Não possui os bytes de status do pinpad '>KK'.
	 *        			Dígitos na forma ASCII '0'...'9'.
	 *           		Finalizado por byte nulo.
     *            		- Dados estruturados como se segue:
     *               	- {stVersao(k)},{stNumSerial(k)},{stSerialSam1(6)},{stSerialSam2(6)},{iCapSerial}
     *               	- Versão PP (1 k) - Versão PP
     *               	- Número Serial PP (1 k) - Serial number do PinPad
     *               	- Últimos 6 dígitos serial SAM1 (1 k) - (1 k) - Últimos 6 dígitos serial SAM1
     *               	- Últimos 6 dígitos serial SAM2 (1 k) - (1 k) - Últimos 6 dígitos serial SAM2
     *               	- Capaciade de Serialização de Bancos
	 *
	 * @return      Erro retornado pela execução.
	 */
	int PP_GetInfo(String pszCmd,
			byte[] bBuff);

	/**
	 * O método PP_GetTimestamps.
	 *
	 * @param pszCmd  Vetor de tamanho 256 com os dados do comando.
	 *           	  Dados estruturado em caracteres ASCII
	 *           	  Não existem dados para enviar para o PP.
	 *           	  Finalizado por byte nulo.
	 * @param pszResp  	Vetor de tamanho 256 com os dados da resposta.
	 *           		Dados estruturado em caracteres ASCII
	 *            		Dados estruturados como se segue:
     *               	{Data}{Hora}{Timestamp}
     *               	- Data (8 bytes) - Formato DDMMAAAA
     *               	- Hora (6 bytes) - Formato HHMMSS
     *               	- Timestamp (8 bytes) - Maior que 19840101
	 *
	 * @return      Erro retornado pela execução.
	 */
	int PP_GetTimestamp(String pszCmd,
			byte[] pszResp);

	/**
	 * O método GetDUKPT.
	 *
	 * @param pszCmd  Vetor de tamanho 256 com os dados do comando.
	 *           	  Dados estruturado em caracteres ASCII
	 *           	  Não existem dados para enviar para o PP.
	 *           	  Finalizado por byte nulo.
	 *
	 * @param pszResp  	Vetor de tamanho 256 com os dados da resposta.
     *           		Dados estruturada em caracteres ASCII
     *            		Estrutura:
     *               	{SerialNbr}{KSI}
	 *
	 * @return      Erro retornado pela execução.
	 */
	int PP_GetDUKPT(String pszCmd,
			byte[] pszResp);

	/**
	 * Criptografa ou descriptografa dados com TDES utilizando chave secreta previamente carregada.
	 *
	 * @param pszCmd  Vetor de tamanho 256 com os dados do comando.
	 *           	  Dados estruturados em caracteres ASCII
     *               	CMac,MFlag,KSI,MACmode,Data
	 * @param pbBuff
	 * 			- CMac (8 bytes) - Resultado do cálculo do MAC. ***ps: Este buffer deverá ter o tamanho mínimo de 8 bytes
     *           - MFlag (1 byte) - Deve conter o Flag de criptografia (esquerda:cifrar e direita:decifrar)
     *           - KSI (1 byte) - (01) - DUKTP, (02) - Chave secreta (modo MAC)
     *           - MACmode (1 byte) - 1-Utilize X9.9-padding/cálculo MAC 2-Utilize X9.9-calculating MAC method
     *           - Data (30 bytes) - Bloco de dados em BCD (TDES Múltiplo de 8 e AES Múltiplo de 16)
	 *
	 * @return      Erro retornado pela execução.
	 */
	int PP_EncryptBuffer(String pszCmd,
			byte[] pbBuff);

	/**
	 * Aborta o comando em execução no PinPad ou qualquer função no PC que está esperando o término da execução de um comando no PinPad.
	 *
	 * @return      0 - Abort realizado com sucesso
	 *  			1 - Não possível abortar comando
	 */
	int PP_Abort();

	/**
	 * Unlike the PP_ methods above, the abecs methods take no response byte arrays. They return an
	 * int, or write results into an output object passed by the caller. This one takes no
	 * arguments.
	 */
	int abecsExecNBlk();

	/**
	 * Returns nothing. What it reports is written into the AbecsFinishExecOutput passed in, so the
	 * caller creates that object and reads it after the call returns.
	 */
	void abecsFinishExec(AbecsFinishExecOutput abecsFinishExecOutput);

	/**
	 * The timeout is a plain int, and this interface fixes no unit for it. The response goes into
	 * the AbecsGetRespOutput given, not into a return value.
	 */
	void abecsGetResp(int timeout, AbecsGetRespOutput abecsGetRespOutput);

	/**
	 * Same shape as abecsGetResp, but it fills an AbecsLookRespOutput. The two output types are
	 * distinct, so an object meant for one cannot be passed to the other.
	 */
	void abecsLookResp(int timeout, AbecsLookRespOutput abecsLookRespOutput);

	/**
	 * Sends an int param, an int value and a String data in one call, and returns an int.
	 */
	int abecsSetParam(int param, int value, String data);

	/**
	 * The command is given as a String and the call returns an int. No response buffer is
	 * involved, unlike the PP_Start/PP_ pairs above.
	 */
	int abecsStartCmd(String command);

	/**
	 * Takes no arguments and returns an int, like abecsExecNBlk.
	 */
	int abecsStartExec();
}
